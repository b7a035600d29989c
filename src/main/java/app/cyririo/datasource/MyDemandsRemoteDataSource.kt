/*
 * Fetches after-sales cases from AfterSalesService, either the whole list or one case by number,
 * and turns each response into a Result with toResult. Each public getter calls a private request
 * helper inside a try block, so an exception thrown by the service call or by toResult is logged
 * and returned as a Result.Error wrapping a NetworkCallException; calls share no state.
 */
package app.cyririo.datasource

import app.core.result.isNetworkError
import app.core.result.toResult
import app.demand.MyDemandResponse
import app.demand.MyDemandsResponse
import logging.Logger2
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.billetique.nfc.ugapdata.services.AfterSalesService
import kotlin.coroutines.cancellation.CancellationException

/**
 * Wraps AfterSalesService calls so that any thrown exception but cancellation comes back to
 * callers as a Result.Error instead of propagating.
 */
class MyDemandsRemoteDataSource(
    private val service: AfterSalesService
) {

    suspend fun getDemand(caseNumber: Int): Result<MyDemandResponse> {
        val result = try {
            val data = requestUserCasesDetails(caseNumber)
            data
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; otherwise the general
            // Exception catch below would swallow it.
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                // JSON parsing failures get a second log entry, tagged with the response class
                // name.
                Logger2.logWithTag(MyDemandResponse::class.simpleName!!, "Parsing failed", e)
            }
            // The message depends only on isNetworkError, and the original exception stays
            // reachable as the cause.
            val error = if (e.isNetworkError()) "No internet connection" else "Unable to load sav demand"
            Result.Error(NetworkCallException(message = error, cause = e))
        }
        return result
    }

    suspend fun getDemands(): Result<MyDemandsResponse> {
        val result = try {
            val data = requestUserCases()
            data
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logWithTag(MyDemandsResponse::class.simpleName!!, "Parsing failed", e)
            }
            // Mirrors getDemand, differing only in message wording and log tag.
            val error = if (e.isNetworkError()) "No internet connection" else "Unable to load sav demands"
            Result.Error(NetworkCallException(message = error, cause = e))
        }
        return result
    }

    private suspend fun requestUserCases(): Result<MyDemandsResponse> {
        return service.usercasesSupport().toResult()
    }

    private suspend fun requestUserCasesDetails(caseNumber: Int): Result<MyDemandResponse> {
        return service.usercasesDetailsSupport(caseNumber = caseNumber).toResult()
    }
}
