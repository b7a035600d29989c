/*
 * Fetches mode emission data for one network id and returns it as a list of ModeEmissionData. The
 * service call runs on the IO dispatcher and its response is wrapped in a Result. Any exception
 * there is logged and turned into an error that wraps a NetworkCallException. A successful
 * response is then mapped, and a failure during mapping is returned as an error holding the raw
 * exception.
 */
package app.co2.repository

import app.core.result.CoroutinesDispatcherProvider
import app.core.result.isNetworkError
import app.core.result.toResult
import app.emissions.ModeEmissionData
import app.emissions.ModeEmissionRepository
import app.emissions2.ModeEmissionDataListResponse
import app.emissions2.toEmissionList
import logging.Logger2 as Logger
import com.app.idfm.feature.lorvilin.domain.data.LorviLinService
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.NetworkCallException
import kotlinx.coroutines.withContext

class DefaultMyLorviLinRepository(
    private val service: LorviLinService,
    private val networkId: Int,
    private val dispactchers: CoroutinesDispatcherProvider
) : ModeEmissionRepository {
    override suspend fun getModeEmission(): Result<List<ModeEmissionData>> {
        // Used as the error message whenever the exception is not classified as a network error.
        val defaultError = "Unable to get transport data for CO2 balance"
        val result: Result<ModeEmissionDataListResponse> = try {
            withContext(dispactchers.io) {
                service.getLorviLinData(networkId)
                    .toResult()
            }
        } catch (exception: Exception) {
            Logger.report(exception)
            // Parse failures also get an error log entry tagged with the response class name,
            // besides the generic report above.
            if (exception is JsonParseException) {
                Logger.error(
                    ModeEmissionDataListResponse::class.simpleName!!,
                    "Parsing failed",
                    exception
                )
            }
            // The message depends on isNetworkError, and the original exception is kept as the
            // cause.
            Result.Error(
                NetworkCallException(
                    message = if (exception.isNetworkError()) "No internet connection" else defaultError,
                    cause = exception
                )
            )
        }
        // A failure while mapping the response is reported as is, not as a network error
        return if (result !is Result.Error) {
            try {
                // Any exception thrown while converting here, including from the cast, is caught
                // below.
                Result.Success((result as Result.Success).data.toEmissionList())
            } catch (exception: Exception) {
                Logger.report(exception)
                Result.Error(exception)
            }
        } else {
            // Errors from the fetch are passed through unchanged.
            result
        }
    }
}
