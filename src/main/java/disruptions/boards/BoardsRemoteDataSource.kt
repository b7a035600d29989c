/*
 * Fetches disruption data from a remote service for the current network id, in three forms: board
 * lines, board subnetworks, and a caller-given set of lines. Each public suspend function wraps a
 * private request, which turns the HTTP response into Result.Success or into Result.Error carrying
 * the status code and error body. The wrapper logs any thrown exception and logs parse failures
 * separately. It then converts the exception into an error result, while letting coroutine
 * cancellation propagate.
 */
package disruptions.boards

import android.content.SharedPreferences
import android.content.res.Resources
import app.core.result.isNetworkError
import app.disruptions.BoardLinesDisruptions
import app.disruptions.Disruptions
import app.disruptions.NetworkDisruptions
import app.disruptions.orDefault
import logging.Logger2 as Logger
import app.resources6.AppResources
import app.util.toInt
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.data.remote.InstantCoreService
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class BoardsRemoteDataSource(private val service: InstantCoreService, private val network: AppNetworkManager, private val prefs: SharedPreferences, private val resources: Resources) {

  /**
   * Thrown exceptions but cancellation become Result.Error wrapping NetworkCallException; non-2xx
   * responses already come back from the request as Result.Error and pass through unchanged.
   */
  suspend fun loadBoardsLinesDisruptions(disruptionsOnly: Int) : Result<BoardLinesDisruptions> = try {
    requestLoadBoardsLinesDisruptions(disruptionsOnly)
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    Logger.logException(e)
    if (e is JsonParseException) Logger.logError(BoardLinesDisruptions::class.simpleName!!, "Parsing failed", e)
    // When isNetworkError is true the message is "No internet connection"; otherwise it is the
    // load-specific text, and in both cases the original exception is kept as the cause.
    Result.Error(NetworkCallException(if (e.isNetworkError) "No internet connection" else
      "Error loading board line disruptions", e))
  }
  /**
   * This uses the same wrapping as the board-lines loader, here for the subnetwork request.
   */
  suspend fun loadBoardsSubnetworksDisruptions() : Result<NetworkDisruptions> = try {
    requestLoadBoardsSubnetworksDisruptions()
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    Logger.logException(e)
    if (e is JsonParseException) Logger.logError(NetworkDisruptions::class.simpleName!!, "Parsing failed", e)
    Result.Error(NetworkCallException(if (e.isNetworkError) "No internet connection" else
      "Error loading board subnetwork disruptions", e))
  }
  /**
   * linesIdsParams is forwarded unchanged to the service together with the network id.
   */
  suspend fun loadFavoritesLinesDisruptions(linesIdsParams: String) : Result<Disruptions> = try {
    requestFavoritesLinesDisruptions(linesIdsParams)
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    Logger.logException(e)
    if (e is JsonParseException) Logger.logError(Disruptions::class.simpleName!!, "Parsing failed", e)
    Result.Error(NetworkCallException(if (e.isNetworkError) "No internet connection" else
      "Error loading favorites line disruptions", e))
  }

  private suspend fun requestFavoritesLinesDisruptions(linesIdsParams: String): Result<Disruptions> {
    val response = service.getSpecificDisruptions(network.id, linesIdsParams)
    // A successful response without a body yields an empty Disruptions, not an
    // error.
    return if (response.isSuccessful) response.body()?.let { Result.Success(it) } ?: Result.Success(Disruptions())
    else Result.Error(IOException("Error loading favorites line disruptions ${response.code()} ${response.message()}"), response.code(), body = response.errorBody()?.string())
  }

  private suspend fun requestLoadBoardsLinesDisruptions(disruptionsOnly: Int): Result<BoardLinesDisruptions> {
    // The school-lines flag comes from the stored preference, falling back to the boolean resource
    // when the preference is unset, and is converted with toInt before it is sent.
    val schoolLines = prefs.getBoolean("pref_school_lines_general", resources.getBoolean(AppResources.schoolLinesGeneral)).toInt()
    val response = service.getDisruptionsBoardsLines(network.id, disruptionsOnly, schoolLines)
    // As in the favorites request, a successful response with no body becomes a default
    // BoardLinesDisruptions.
    return if (response.isSuccessful) response.body()?.let { Result.Success(it) } ?: Result.Success(BoardLinesDisruptions())
    else Result.Error(IOException("Error loading board line disruptions ${response.code()} ${response.message()}"), response.code(), body = response.errorBody()?.string())
  }

  private suspend fun requestLoadBoardsSubnetworksDisruptions(): Result<NetworkDisruptions> {
    val response = service.getDisruptionsBoardsSubnetworks(network.id)
    // Here the nullable body goes through orDefault rather than an elvis fallback.
    return if (response.isSuccessful) Result.Success(response.body().orDefault())
    else Result.Error(IOException("Error loading board subnetwork disruptions ${response.code()} ${response.message()}"), response.code(), body = response.errorBody()?.string())
  }
}
