package app.obvobex

import app.core.result.isNetworkError
import logging.Logger2
import app.news.NewsItem
import app.news.toNewsItem
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.data.remote.InstantCoreService
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

internal class ObvoBexRemoteDataSource(
	val service: InstantCoreService,
	val network: AppNetworkManager
) {

	/**
	 * Throws no Exception but cancellation; every caught one becomes a Failure wrapping
	 * NetworkCallException with e as cause.
	 */
	suspend fun loadNews(): Result<List<NewsItem>> {
		try {
			return requestLoadNews()
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			Logger2.logException(e)
			if (e is JsonParseException) {
				// The tag is "List", the simple name of the expected result type.
				Logger2.logError(List::class.simpleName!!, "Parsing failed", e)
			}
			val message = if (e.isNetworkError()) {
				"No internet connection"
			} else {
				"Unable to load launch news"
			}
			return Result.Error(NetworkCallException(message, e))
		}
	}

	private suspend fun requestLoadNews(): Result<List<NewsItem>> {
		val response = service.getObvoBexAsync(network.id)
		return if (response.isSuccessful) {
			// A missing body or news list gives an empty Success, not a Failure (Gson leaves a
			// missing obvoBex null despite its default).
			val items = response.body()?.obvoBex?.map { it.toNewsItem() } ?: listOf()
			Result.Success(items)
		} else {
			// HTTP errors return here as a plain IOException, not wrapped in NetworkCallException.
			Result.Error(
				IOException("Error getting launch news ${response.code()} ${response.message()}")
			)
		}
	}
}
