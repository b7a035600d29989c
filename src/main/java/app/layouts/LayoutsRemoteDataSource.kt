/*
 * Fetches layout items, itinerary layout, journey options and help URLs from the core service and
 * turns each reply into a Result. Layout items go through a Store whose fetcher passes the local
 * data source's current layout id as the last-update value and unwraps the reply with getOrThrow.
 * getLayoutItems then wraps anything the Store throws in a kotlin Result via runCatching. The
 * other calls reach the service directly, keyed by the network manager's current network id.
 */
package app.layouts

import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import app.helpurl.model.HelpUrlResponse
import app.helpurl.model.HelpUrlsResponse
import app.journey.model.JourneyOptionResponse
import app.journey.model.LayoutItineraryResponse
import app.layout.LayoutItemsResponse
import logging.Logger2 as Logger
import app.core.result.isNetworkError
import app.core.result.toResult
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.impl.extensions.get
import kotlin.coroutines.cancellation.CancellationException

class LayoutsRemoteDataSource(
    private val appNetworkManager: AppNetworkManager,
    private val localDataSource: LayoutsLocalDataSource,
    private val service: InstantCoreServiceV3,
) {
    // Store whose fetcher requests the layout items from the network
    private val layoutsResponseStore: Store<Unit, LayoutItemsResponse> = StoreBuilder
        .from(Fetcher.of<Unit, LayoutItemsResponse> {
            // A null current layout id is sent as an empty string.
            val layoutId = localDataSource.currentLayoutId.orEmpty()
            requestLayoutItems(layoutId).getOrThrow()
        })
        .build()

    suspend fun fetchHelpUrls(networkId: Int): Result<List<HelpUrlResponse>> {
        val result = service.requestHelpUrlsAsync(networkId)
            .toResult()
        // An error is returned unchanged, so the cast below is reached only for a success, and
        // only its helpUrls list is kept.
        if (result is Result.Error) return result
        val helpUrls = (result as Result.Success<HelpUrlsResponse>).data.helpUrls
        return Result.Success(helpUrls)
    }

    /**
     * Every exception but cancellation is caught so callers receive a Result instead of a throw.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun fetchItineraryLayout(): Result<LayoutItineraryResponse> {
        return try {
            service.getItineraryLayout(appNetworkManager.network.id).toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.logException(e)
            if (e is JsonParseException) {
                Logger.error((LayoutItineraryResponse::class.simpleName!!), "Parsing failed", e)
            }
            // The message is set only for network errors and is empty otherwise, while the
            // original exception is kept as the cause.
            Result.Error(NetworkCallException(
                message = if (e.isNetworkError) "No internet connection" else "",
                cause = e,
            ))
        }
    }

    suspend fun fetchJourneyOptions(): Result<List<JourneyOptionResponse>> {
        return service.getJourneyOptions(appNetworkManager.network.id).toResult()
    }

    /**
     * Returns kotlin.Result, not the core Result type.
     */
    suspend fun getLayoutItems() = kotlin.runCatching {
        layoutsResponseStore.get(Unit)
    }

    private suspend fun requestLayoutItems(lastUpdate: String): Result<LayoutItemsResponse> {
        // Keyed by appNetworkManager.id, unlike the other calls, which use network.id.
        val response =
            service.getAllLayoutItemsAsync(appNetworkManager.id, lastUpdate)

        // 304 Not Modified: the layout items are already up to date
        return if (response.code() == 304) {
            // The error carries code 304 with a NoDataException, and any other status is converted
            // by toResult.
            Result.Error(NoDataException("rocket is already fresh enough"), 304)
        } else response.toResult()
    }
}
