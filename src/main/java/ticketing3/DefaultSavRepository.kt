/*
 * Sends after-sales requests for a transport media: a contact form with attachments, a blacklist
 * request and an unlink request after loss. Each method opens an info event on the EventLogger,
 * makes one service call, turns the response into a Result, then saves that Result on the event
 * before returning it. blacklistMedia and unlinkMedia map a non-successful response through
 * toErrorResult and turn any thrown Exception into a Result.Error holding a NetworkCallException.
 * uploadSavAttachments has no catch, so exceptions from contactAsync or toResult reach its caller.
 */
package ticketing3

import environment.ContextLabelProvider
import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.core.result.toResult
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.billetique.nfc.ugapdata.services.AfterSalesService
import com.`is`.android.billetique.nfc.ugapdata.services.SavApiService
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason
import app.mapping2.toCode
import nfc.reader.EventLogger
import okhttp3.MultipartBody
import okhttp3.RequestBody
import logging.Logger2
import app.services.contracts.MediaApi
import environment.AppEnvironment
import aftersales.BlacklistReasonBody
import aftersales.LostSupportBody

/**
 * savEnvironment and envKeyProvider are used only to build the apiKey for the contact call, and
 * savAppName is sent as its app value.
 */
class DefaultSavRepository(
    private val savApiService: SavApiService,
    private val logger: EventLogger,
    private val savEnvironment: AppEnvironment,
    private val envKeyProvider: ContextLabelProvider,
    private val afterSalesService: AfterSalesService,
    private val savAppName: String,
) : MediaApi {
    override suspend fun uploadSavAttachments(
        savCode: Int,
        map: Map<String, RequestBody>,
        files: List<MultipartBody.Part>,
    ): Result<Unit> {
        val savEvent = logger.createInfoEvent("CONTACT_SAV", "Send sav form $savCode")
        // Every form field in map is added to the event before the call, but the file parts are
        // not logged.
        for (entry in map.entries) {
            savEvent.addData(entry.key, entry.value)
        }

        val response = savApiService.contactAsync(
            apiKey = envKeyProvider.provideLabel(savEnvironment),
            app = savAppName,
            savCode = savCode,
            map = map,
            files = files
        )
        val result = response.toResult()
        logger.saveResult(savEvent, result)

        return result
    }

    override suspend fun blacklistMedia(
        calypsoId: String,
        mediaBlacklistReason: MediaBlacklistReason,
    ): Result<Unit> {
        val savEvent = logger.createInfoEvent("SendLostDevice", "Send Lost Device")
        val resultFailureMessage = "Error sending blacklist sav request"
        // Any Exception from the call or its handling becomes a Result.Error, so callers get a
        // result instead of an exception.
        val result = try {
            val response = afterSalesService.blacklistSupport(
                calypsoId = calypsoId,
                blacklistReasonBody = BlacklistReasonBody(blacklistReason = mediaBlacklistReason.toCode())
            )

            when {
                // A null body on a successful response still gives Success(Unit), unlike
                // unlinkMedia, where it gives an error.
                response.isSuccessful -> response.body()?.let { Result.Success(it) }
                    ?: Result.Success(Unit)

                else -> response.toErrorResult()
            }
        } catch (exception: Exception) {
            Logger2.logException(exception)
            // A JsonParseException is logged a second time with a "Parsing failed" message; other
            // exceptions are logged only by logException.
            when (exception) {
                is JsonParseException -> Logger2.logError(
                    Unit::class.simpleName!!,
                    "Parsing failed",
                    exception
                )
            }

            Result.Error(
                NetworkCallException(
                    when {
                        // If isNetworkError is true, the message is "No internet connection";
                        // otherwise it is resultFailureMessage. Either way, the caught exception
                        // is kept as the cause.
                        exception.isNetworkError() -> "No internet connection"
                        else -> resultFailureMessage
                    }, exception
                )
            )
        }

        // The result is added to the event before saveResult, so the saved event holds it whether
        // the call succeeded or failed.
        savEvent.addData("SendBlacklistDeviceResult", result)
        logger.saveResult(savEvent, result)

        return result
    }

    override suspend fun unlinkMedia(calypsoId: String, connectId: String): Result<Unit> {
        val savEvent = logger.createInfoEvent("SendLostDevice", "Send Lost Device $calypsoId")
        val resultFailureMessage = "Error sending lost sav request"

        val result = try {
            val response = afterSalesService.lostSupportAsync(
                calypsoId = calypsoId,
                connectId = connectId,
                agentId = LostSupportBody()
            )

            when {
                response.isSuccessful -> {
                    // An empty body is reported as a failure with HTTP code 204
                    response.body()?.let { Result.Success(it) } ?: Result.Error(
                        NoDataException(),
                        204
                    )
                }

                else -> response.toErrorResult()
            }
        } catch (exception: Exception) {
            Logger2.logException(exception)
            when (exception) {
                is JsonParseException -> Logger2.logError(
                    Unit::class.simpleName!!,
                    "Parsing failed",
                    exception
                )
            }

            Result.Error(
                NetworkCallException(
                    when {
                        exception.isNetworkError() -> "No internet connection"
                        else -> resultFailureMessage
                    }, exception
                )
            )
        }

        // This logs under its own key, but the rest of the flow is the same as in blacklistMedia.
        savEvent.addData("SendLostDeviceResult", result)
        logger.saveResult(savEvent, result)

        return result
    }
}
