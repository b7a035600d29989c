/*
 * Sends a card-transfer eligibility check to a remote service and turns its reply into a Result.
 * transferCard runs on the IO dispatcher and parses both card images from JSON into maps. It then
 * builds a TransmaterialisationRequest and calls checkEligibilty. A failed HTTP reply becomes a
 * Result.Error built from its error body, with 429 replaced by a ValidationException. The outcome
 * is saved against an event logger entry created at the start, and exceptions thrown in the flow,
 * including unparsable images, become a NetworkCallException error.
 */
package ticketing3

import logging.Logger2 as Logger
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.isNetworkError
import app.services.contracts.CardTransferService
import app.ticketing.error.ValidationException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.billetique.nfc.ugapdata.services.SigService
import dramevio.api.TransferEligibilityErrorResponse
import dramevio.api.TransmaterialisationRequest
import dramevio.api.toErrorState
import java.io.IOException
import kotlinx.coroutines.withContext
import nfc.reader.EventLogger

class DefaultSigRepository(
    private val sigRemoteService: SigService,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val logger: EventLogger
) : CardTransferService {

    override suspend fun transferCard(
        sourceToken: String,
        sourceCardId: String,
        sourceCardSerial: String,
        sourceCardImage: String,
        targetCardSerial: String,
        targetCardImage: String
    ): Result<Unit> = withContext(dispatcherProvider.io) {

        // The event is created before any parsing, so saveResult can attach the final outcome to
        // it later.
        val event = logger.createErrorEvent(
            name = "TransmaterialisationRequest",
            eventMessage = "Transmaterialisation request from $sourceCardId from $sourceCardSerial to $targetCardSerial"
        )

        try {
            // parseCardImage yields null on bad JSON; error() then throws IllegalStateException,
            // which the outer catch turns into a NetworkCallException result.
            val sourceCardSv = sourceCardImage.parseCardImage()
                ?: error("sourceCardImage is null")

            val targetCardSv = targetCardImage.parseCardImage()
                ?: error("targetCardImage is null")

            val request = TransmaterialisationRequest(
                idfmConnectId = sourceCardId,
                sourceCardImage = sourceCardSv,
                targetSerialNumber = targetCardSerial,
                targetCardImage = targetCardSv
            )

            val response = sigRemoteService.checkEligibilty(
                idfmToken = sourceToken,
                sourceSerialNumber = sourceCardSerial,
                request = request
            )

            val result: Result<Unit> = if (response.isSuccessful) {
                // A successful reply with no body makes checkNotNull throw, which ends in the
                // outer catch.
                Result.Success(checkNotNull(response.body()))
            } else {
                try {
                    val errorBody = response.errorBody()
                    val err: Result.Error = if (errorBody != null) {
                        val errorBodyString = errorBody.string()
                        val errorResponse = Gson().fromJson(errorBodyString, TransferEligibilityErrorResponse::class.java)
                        // Gson returns null for an empty body string, so this branch tags the
                        // error NO_CONTENT and keeps the HTTP code and message.
                        if (errorResponse == null) {
                            Result.Error(IOException(response.message()), response.code(), response.message(), type = "NO_CONTENT")
                        } else {
                            Result.Error(errorResponse.toErrorState(), response.code())
                        }
                    } else {
                        Result.Error(IOException(response.message()), response.code(), response.message(), type = "EMPTY_BODY")
                    }
                    Logger.error("Response", errorBody, Exception("code=${err.code}, type=${err.type}", err.exception))
                    err
                } catch (e: Throwable) {
                    Result.Error(IOException(response.message()), response.code(), response.message(), type = "EMPTY_BODY")
                }
            }
            // Special handling for 429
            val finalResult: Result<Unit> = if (result is Result.Error && result.code == 429) {
                Result.Error(ValidationException())
            } else {
                result
            }

            logger.saveResult(event, finalResult)
            finalResult

        } catch (throwable: Exception) {
            Logger.exception(throwable)

            if (throwable is JsonParseException) {
                Logger.error(checkNotNull(Unit::class.simpleName), "Parsing failed", throwable)
            }

            val message = when {
                throwable.isNetworkError() -> "No internet connection"
                else -> "Failed to check eligibility"
            }
            Result.Error(NetworkCallException(message, throwable))
        }
    }

    /**
     * Parses a card image JSON into a map, or returns null when it cannot be parsed.
     */
    fun String.parseCardImage(): Map<String, Any>? {
        // Any exception from Gson is caught by runCatching and turned into null, and null or empty
        // input also gives null.
        return runCatching {
            val gson = Gson()
            gson.fromJson(this, Map::class.java) as Map<String, Any>?
        }.getOrNull()
    }
}
