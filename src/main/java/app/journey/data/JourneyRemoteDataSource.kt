/*
 * Fetches journeys, journey schedules, leg shapes and KPI history through JourneyService and
 * returns each outcome as a Result. Each public method either calls the service itself or
 * delegates to a private request helper. It then rethrows coroutine cancellation and passes any
 * other exception to logAndProcessCatchFailure. A successful HTTP response with no body becomes a
 * NoDataException error with code 204. A non-success response goes through toErrorResult.
 * Schedule, shape and KPI calls take their network id from networkManager, while getJourney uses
 * the id its caller passes.
 */
package app.journey.data

import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.core.result.toResult
import app.journey.model.JourneySchedule
import app.journey8.JourneyRequest
import app.journey8.JourneyResponse
import app.journey8.KpiResponse
import logging.Logger2
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.journey.api.JourneyService
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import java.io.IOException
import kotlin.reflect.KClass
import kotlin.coroutines.cancellation.CancellationException

/**
 * Public methods turn exceptions thrown during the call or parsing, cancellation aside, into a
 * failure result instead of letting them escape.
 */
class JourneyRemoteDataSource(
    private val journeyService: JourneyService,
    private val networkManager: AppNetworkManager
) {

    /**
     * The mode and networkId arguments are forwarded unchanged, so this call does not depend on
     * networkManager.
     */
    suspend fun getJourney(mode: String, networkId: Int, parameters: JourneyRequest): Result<JourneyResponse> {
        try {
            return requestJourney(mode, networkId, parameters)
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so without this rethrow the general catch
            // below would turn a cancelled coroutine into an ordinary failure result.
            throw e
        } catch (e: Exception) {
            // The class argument is only used as the log tag when the failure is a JSON parse
            // error.
            return logAndProcessCatchFailure(e, "Unable to get journey", JourneyResponse::class)
        }
    }

    /**
     * Every filter is nullable and is forwarded as given, so the argument order must stay aligned
     * with the helper and the service call.
     */
    suspend fun getJourneySchedule(
        stopAreaId: String?,
        stopPointId: String?,
        toStopAreaId: String?,
        toStopPointId: String?,
        direction: String?,
        lineId: String?,
        vehicleJourneyId: String?,
        destinationDisplay: String?,
        startDateTime: String?,
        destinationId: String?,
        vehicleNumber: String?,
        context: String?,
    ): Result<JourneySchedule> {
        try {
            return requestJourneySchedule(
                stopAreaId,
                stopPointId,
                toStopAreaId,
                toStopPointId,
                direction,
                lineId,
                vehicleJourneyId,
                destinationDisplay,
                startDateTime,
                destinationId,
                vehicleNumber,
                context
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return logAndProcessCatchFailure(e, "Could not request journey schedules", JourneySchedule::class)
        }
    }

    suspend fun getJourneyShape(journeyId: String): Result<List<JourneyResponse.Group2.Results.Journey.Leg>> {
        try {
            // Unlike the other public methods, the shape request is made inline, with no private
            // helper.
            val response = journeyService.getJourneyShape(networkManager.getId(), journeyId)
            if (response.isSuccessful) {
                // An HTTP success with a null body, for example a 200 with no content, is reported
                // as a NoDataException error with code 204.
                return response.body()?.let {
                    Result.Success(it)
                } ?: Result.Error(NoDataException(), 204)
            }
            return response.toErrorResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // With an empty message, non-network failures carry an empty text, while network
            // errors still get the connection message.
            return logAndProcessCatchFailure(e, "", List::class)
        }
    }

    suspend fun getJourneysHistoryKpis(from: Long, to: Long): Result<List<KpiResponse>> {
        try {
            // The from and to values are passed to the service unchanged.
            return requestJourneysHistoryKpis(from, to)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return logAndProcessCatchFailure(e, "Failed to get journeys report", List::class)
        }
    }

    /**
     * This path relies on toResult() to turn the service response into a Result, instead of
     * checking isSuccessful here.
     */
    private suspend fun requestJourney(mode: String, networkId: Int, parameters: JourneyRequest): Result<JourneyResponse> =
        when (val result = journeyService.getNewJourneysAsync(
            mode,
            networkId,
            parameters
        ).toResult()) {
            is Result.Success -> {
                // The call fails only when both groups and header text are null or empty; a
                // response with no groups but a header text is still returned as success.
                if (result.data.groups.isNullOrEmpty() && result.data.header?.text.isNullOrEmpty())
                    Result.Error(IOException("Journey groups body is null and no errors were passed"))
                else
                    Result.success(result.data)
            }
            is Result.Error -> result
        }

    private suspend fun requestJourneySchedule(
        stopAreaId: String?,
        stopPointId: String?,
        toStopAreaId: String?,
        toStopPointId: String?,
        direction: String?,
        lineId: String?,
        vehicleJourneyId: String?,
        destinationDisplay: String?,
        startDateTime: String?,
        destinationId: String?,
        vehicleNumber: String?,
        context: String?,
    ): Result<JourneySchedule> {
        // The network id from networkManager is always the first argument, ahead of the caller's
        // filters.
        val response = journeyService.getJourneySchedules(
            networkManager.getId(),
            stopAreaId,
            stopPointId,
            toStopAreaId,
            toStopPointId,
            direction,
            lineId,
            vehicleJourneyId,
            destinationDisplay,
            startDateTime,
            destinationId,
            vehicleNumber,
            context
        )
        if (response.isSuccessful) {
            return response.body()?.let {
                Result.Success(it)
            } ?: Result.Error(NoDataException(), 204)
        }
        // Non-success responses, and only those, reach this line.
        return response.toErrorResult()
    }

    private suspend fun requestJourneysHistoryKpis(from: Long, to: Long): Result<List<KpiResponse>> {
        // The same body handling as the schedule request applies to the KPI list.
        val response = journeyService.getJourneysHistoryKpi(networkManager.getId(), from, to)
        if (response.isSuccessful) {
            return response.body()?.let {
                Result.Success(it)
            } ?: Result.Error(NoDataException(), 204)
        }
        return response.toErrorResult()
    }

    // Logs the failure and wraps it in a network call failure result.
    private fun logAndProcessCatchFailure(e: Exception, errorMessage: String, type: KClass<*>): Result<Nothing> {
        // Every caught exception is logged, and parse failures are logged a second time under the
        // result type's simple name.
        Logger2.logException(e)
        if (e is JsonParseException) {
            Logger2.logError(type.simpleName!!, "Parsing failed", e)
        }
        // The original exception is kept as the cause, and isNetworkError alone decides whether
        // the caller's message is replaced.
        return Result.Error(
            NetworkCallException(if (e.isNetworkError()) "No internet connection" else errorMessage, e)
        )
    }
}
