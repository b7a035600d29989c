/*
 * Fetches line data from a remote service for the current network and turns each response into a
 * Result. Each get method other than getNetworkId hands off to a private request method that calls
 * the service, checks the HTTP success flag and the body, and maps them to Result.Success or
 * Result.Error. The get method then turns any thrown exception into an error whose message depends
 * on whether it was a network failure. Tod points take a different route: pages are fetched in a
 * loop and their points are joined into one list. The only state is the two injected
 * collaborators.
 */
package app.line.remote

import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.core.result.toResult
import app.line3.Line
import logging.Logger2
import app.tod.TodPointsResponse
import app.tod.BoardingMode
import app.tod.TodZoneResponse
import app.tod.label
import app.transit.DirectionResponse
import app.transit.LineResponse2
import app.transit.LinesResponse
import app.transit.VehicleJourneysResponse
import app.transit.toLine
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.MonadicComprehensionError
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.ResultUnwrapper
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Wraps the core service calls for lines and turns their responses into Result values. Every
 * public getter catches any Exception but cancellation and returns it as a Result.Error wrapping
 * a NetworkCallException.
 */
class LineRemoteDataSource(
    private val service: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager
) {
    /**
     * Every request calls this, so each call uses the manager's id at that moment; nothing is
     * cached here.
     */
    fun getNetworkId(): Int {
        return appNetworkManager.id
    }

    suspend fun getLine(lineId: String): Result<LinesResponse> {
        val errorMessage = "Unable to request line data for line with ID $lineId"

        return try {
            // requestLine returns its own Result.Error for a failed status or an empty body; only
            // thrown exceptions reach the catches below.
            requestLine(lineId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            // Parse failures get a second log entry tagged with the simple name of the expected
            // type, on top of the generic exception log.
            if(e is JsonParseException) {
                Logger2.logError(
                    LinesResponse::class.simpleName!!,
                    "Parsing failed",
                    e
                )
            }
            // The message depends on isNetworkError(): a connectivity failure becomes "No internet
            // connection", and anything else gets the method's own message. Both keep the original
            // exception as the cause.
            Result.Error(NetworkCallException(if(e.isNetworkError()) "No internet connection" else errorMessage, e))
        }
    }

    suspend fun getLineStops(lineId: String): Result<List<DirectionResponse>> {
        val errorMessage = "Unable to get line stops"

        return try {
            requestLineStops(lineId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if(e is JsonParseException) {
                Logger2.logError(
                    List::class.simpleName!!,
                    "Parsing failed",
                    e
                )
            }
            Result.Error(NetworkCallException(if(e.isNetworkError()) "No internet connection" else errorMessage, e))
        }
    }

    suspend fun getLines(modes: String, scholar: Int, context: String, search: String?): Result<List<Line>> {
        val errorMessage = "Unable to fetch lines with scholar $scholar"

        return try {
            // The four filter arguments are passed to the service unchanged; a null search is
            // forwarded as is.
            requestLines(modes, scholar, context, search)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if(e is JsonParseException) {
                Logger2.logError(
                    List::class.simpleName!!,
                    "Parsing failed",
                    e
                )
            }
            Result.Error(NetworkCallException(if(e.isNetworkError()) "No internet connection" else errorMessage, e))
        }
    }

    suspend fun getRealTimeVehicles(lineId: String): Result<VehicleJourneysResponse.VehicleJourneysDirectionResponse> {
        val errorMessage = "Unable to get vehicles journey"

        return try {
            requestRealTimeVehicles(lineId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if(e is JsonParseException) {
                Logger2.logError(
                    VehicleJourneysResponse.VehicleJourneysDirectionResponse::class.simpleName!!,
                    "Parsing failed",
                    e
                )
            }
            Result.Error(NetworkCallException(if(e.isNetworkError()) "No internet connection" else errorMessage, e))
        }
    }

    suspend fun getTodPoints(lineId: String, todPointsType: BoardingMode, pickupPointId: String? = null): Result<List<TodPointsResponse.TodPoint>> {
        val errorMessage = "Unable to get line tod points"

        return try {
            // loopRequestTodPoints catches its own failures and returns them as results, apart
            // from cancellation, which it rethrows.
            loopRequestTodPoints(lineId, todPointsType, pickupPointId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if(e is JsonParseException) {
                Logger2.logError(
                    List::class.simpleName!!,
                    "Parsing failed",
                    e
                )
            }
            Result.Error(NetworkCallException(if(e.isNetworkError()) "No internet connection" else errorMessage, e))
        }
    }

    suspend fun getTodZoneInformation(lineId: String): Result<TodZoneResponse> {
        val errorMessage = "Unable to get line stops"

        return try {
            requestTodZoneInformation(lineId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if(e is JsonParseException) {
                Logger2.logError(
                    TodZoneResponse::class.simpleName!!,
                    "Parsing failed",
                    e
                )
            }
            Result.Error(NetworkCallException(if(e.isNetworkError()) "No internet connection" else errorMessage, e))
        }
    }

    suspend fun getTwitterFeed(lineId: String): Result<String> {
        val errorMessage = "Unable to get a twitter feed for a line with ID $lineId"

        return try {
            // A successful result holds the HTML text of the feed rather than a parsed model.
            requestTwitterFeed(lineId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if(e is JsonParseException) {
                Logger2.logError(
                    String::class.simpleName!!,
                    "Parsing failed",
                    e
                )
            }
            Result.Error(NetworkCallException(if(e.isNetworkError()) "No internet connection" else errorMessage, e))
        }
    }

    private suspend fun loopRequestTodPoints(lineId: String, todPointsType: BoardingMode, pickupPointId: String?): Result<List<TodPointsResponse.TodPoint>> {
        return try {
            // The unwrapper turns an error result into a thrown MonadicComprehensionError; its err
            // is returned by the first catch below.
            val unwrapper = ResultUnwrapper()
            var hasNext = true
            // Request pages are counted from 0, and the index sent comes from this counter, not
            // from the page number in the response.
            var page = 0
            val todPoints = mutableListOf<TodPointsResponse.TodPoint>()

            // Requests page after page until the response reports the last one
            while (hasNext) {
                val todPointsResult = requestTodPoints(lineId, page, todPointsType, pickupPointId)
                if (todPointsResult is Result.Error) {
                    hasNext = false
                }
                // For a failed page, unwrap throws out of the loop and the catch below returns the
                // failure. Points gathered from earlier pages are then dropped.
                val todPtResponse = with(unwrapper) { todPointsResult.unwrap() }

                // A page whose data is null adds nothing, but the loop can still go on to later
                // pages.
                todPoints.addAll(todPtResponse.data ?: emptyList())

                val currentPage = todPtResponse.page?.number
                // A missing totalPages counts as 0, so the check below ends the loop after this
                // page.
                val totalPages = todPtResponse.page?.totalPages ?: 0

                // With page.number = 0 and totalPages = 3, pages 0, 1 and 2 are fetched. A
                // missing page or page number stops after the current page.
                hasNext = currentPage != null && currentPage + 1 < totalPages
                // The counter advances by one no matter what number the response reports: if page
                // 0 comes back marked as number 1 with totalPages 3, the next request is still
                // page 1.
                page++
            }

            Result.success(todPoints)
        } catch (e: MonadicComprehensionError) {
            e.err
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other Throwable, not only an Exception, becomes a failure result here instead of
            // propagating to getTodPoints.
            Result.createFailure(e)
        }
    }

    private suspend fun requestLine(lineId: String): Result<LinesResponse> {
        val response = service.getLine(getNetworkId(), lineId, useOpenDataSourceForVehicleLocation = true)

        // A failed status is mapped by toErrorResult, which builds the error from the response.
        if (!response.isSuccessful) {
            return response.toErrorResult()
        }

        val body = response.body()
        if (body != null) {
            return Result.Success(body)
        }

        // A successful response with no body is reported as an error with code 204, not as an
        // empty success.
        return Result.Error(NoDataException(), 204)
    }

    private suspend fun requestLineStops(lineId: String): Result<List<DirectionResponse>> {
        val response = service.getLineDirectionsStopPointsAsync(getNetworkId(), lineId, useOpenDataSourceForVehicleLocation = true)
        if (response.isSuccessful) {
            // The elvis return inside the argument leaves the method early, so a null body or null
            // directions give a NoDataException instead of a success.
            return Result.Success(response.body()?.directions
                ?: return Result.Error(NoDataException("Destinations response body is null")))
        }

        // This builds the error straight from the raw response, whereas requestLine goes through
        // toErrorResult.
        return Result.Error(response)
    }

    private suspend fun requestLines(modes: String, scholar: Int, context: String, search: String?): Result<List<Line>> {
        val response = service.getLines(getNetworkId(), modes, scholar, context, search)

        // Status and body are mapped the same way as in requestLine, including the 204 error for a
        // missing body.
        val linesResult: Result<LinesResponse> = if (!response.isSuccessful) {
            response.toErrorResult()
        } else {
            val body = response.body()
            if (body != null) Result.Success(body) else Result.Error(NoDataException(), 204)
        }

        if (linesResult is Result.Error) {
            return linesResult
        }

        return try {
            // The cast holds because the Error case has already returned.
            val linesResponse = (linesResult as Result.Success<LinesResponse>).data

            var lines = mutableListOf<Line>()

            // Each entry is converted on its own. A failed conversion is logged and skipped, so
            // with 5 entries of which 1 fails, the result is a success holding 4 lines.
            linesResponse.lines
                .forEach { lineResponse ->
                    val line = try {
                        lineResponse.toLine()
                    } catch (e: Exception) {
                        // The raw response entry is logged together with the conversion exception,
                        // so the bad payload can be seen.
                        Logger2.logError(
                            LineResponse2::class.simpleName ?: "Unknown",
                            lineResponse,
                            Exception(e)
                        )
                        null
                    }
                    if (line != null) lines.add(line)
                }

            // If every conversion fails or the response has no lines, this is still a success,
            // with an empty list.
            Result.Success(lines)
        } catch (e: Exception) {
            // This outer catch covers failures outside the per-entry conversion, such as reading
            // the lines list itself.
            Logger2.logException(e)
            Result.Error(e)
        }
    }

    private suspend fun requestRealTimeVehicles(lineId: String): Result<VehicleJourneysResponse.VehicleJourneysDirectionResponse> {
        val response = service.getRealTimeVehicleAsync(getNetworkId(), lineId)
        if (!response.isSuccessful) {
            return Result.Error(response)
        }

        // A successful status with no body is still reported as an error.
        val body = response.body()?: return Result.Error(NoDataException("Journey vehicles response body is null"))

        // Only the vehicleJourneys part is returned; when it is null, the error names the
        // requested line id.
        return body.vehicleJourneys?.let {
            Result.Success(it)
        } ?: Result.Error(NoDataException("No destination found for line id : $lineId"))
    }

    private suspend fun requestTodPoints(lineId: String, page: Int, todPointsType: BoardingMode, pickupPointId: String?): Result<TodPointsResponse> {
        // The boarding mode is sent as its label text. toResult does the whole status and body
        // mapping for each page request.
        val label = todPointsType.label()
        return service.getTodPoints(
                getNetworkId(),
                lineId,
                label,
                pickupPointId,
                page
        ).toResult()
    }

    private suspend fun requestTodZoneInformation(lineId: String): Result<TodZoneResponse> {
        val response = service.getLineTodInformation(getNetworkId(), lineId)
        if (response.isSuccessful) {
            // As in requestLineStops, the early return inside the argument turns a null body into
            // an error; here the body itself is the success value.
            return Result.Success(response.body()
                ?: return Result.Error(NoDataException("Destinations response body is null")))
        }

        return Result.Error(response)
    }

    private suspend fun requestTwitterFeed(lineId: String): Result<String> {
        val response = service.getTwitterFeed(getNetworkId(), lineId)

        if (!response.isSuccessful) {
           return response.toErrorResult()
        }

        val resultSucess = response.body()
        if (resultSucess != null) {
            // A missing html field gives a successful empty string, not an error.
            return Result.Success(resultSucess.html.orEmpty())
        }

        return Result.Error(NoDataException(), 204)
    }

}
