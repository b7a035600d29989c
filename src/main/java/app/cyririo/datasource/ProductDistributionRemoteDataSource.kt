/*
 * Wraps a remote product-distribution service for pass search, backup and recovery, turning HTTP
 * responses and thrown exceptions into Result values. The public getAllPasses and getPasse methods
 * delegate to requestSearch and requestSearchDetails and catch what those throw. requestBackup and
 * requestRecovery do their own catching. The search, backup and recovery paths also record an
 * event through the injected EventLogger. Card dumps arrive as JSON strings and are parsed with
 * the injected Gson, and only their binary record is sent.
 */
package app.cyririo.datasource

import com.`is`.android.billetique.nfc.dal.models.passes.RequestBackupBody
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.billetique.nfc.ugapdata.services.ProductDistributionService
import app.ticketing.error.BackendException
import app.ticketing.error.CardException
import app.ticketing.error.ConfigException
import app.ticketing.error.NfcException
import app.ticketing.error.SecureElementException
import logging.Logger2
import nfc.reader.EventLogger
import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.core.result.toResult
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader
import com.`is`.android.billetique.nfc.dal.models.productdistribution.requests.RequestRecoveryRequest
import com.`is`.android.billetique.nfc.dal.models.productdistribution.requests.SearchSupportRequest
import app.contracts.RequestRecoveryResponse
import app.contracts.SISPendingOperationResponse
import app.contracts.SearchSupportResponse
import kotlin.coroutines.cancellation.CancellationException

class ProductDistributionRemoteDataSource(
    private val service: ProductDistributionService,
    private val logger: EventLogger,
    private val gson: Gson
) {
    companion object {
        /**
         * Inclusive range, so 500 and 599 both match and 600 does not; only requestRecovery uses
         * it.
         */
        private val serverErrorRange = 500.rangeTo(599)
    }

    /**
     * Errors that requestSearch returns as Result.Error pass through unchanged; only thrown
     * exceptions are rewrapped here as NetworkCallException.
     */
    suspend fun getAllPasses(): Result<SearchSupportResponse> {
        val errorMessage = "Unable to load Passes"
        return try {
            requestSearch()
        } catch (exception: CancellationException) {
            // CancellationException extends Exception, so this catch must stay before the general
            // one; otherwise a cancelled coroutine would be reported as a failed call instead of
            // cancelling.
            throw exception
        } catch (exception: java.lang.Exception) {
            Logger2.logException(exception)
            if (exception is JsonParseException) {
                // Parse failures are logged a second time, tagged with the expected response
                // type's name.
                Logger2.logError(SearchSupportResponse::class.simpleName!!, "Parsing failed", exception)
            }
            // The user-facing message depends only on whether the exception counts as a network
            // error; the original exception is kept as the cause.
            val message =
                if (exception.isNetworkError()) "No internet connection"
                else errorMessage
            Result.Error(NetworkCallException(message, exception))
        }
    }


    /**
     * Same error handling as getAllPasses, but for one card; requestSearchDetails has no catch of
     * its own, so everything it throws lands here.
     */
    suspend fun getPasse(
        cardId: String?,
        cardDump: String?
    ): Result<SearchSupportResponse> {
        val errorMessage = "Unable to load Passes"
        return try {
            requestSearchDetails(cardId, cardDump)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: java.lang.Exception) {
            Logger2.logException(exception)
            if (exception is JsonParseException) {
                Logger2.logError(SearchSupportResponse::class.simpleName!!, "Parsing failed", exception)
            }
            val message =
                if (exception.isNetworkError()) "No internet connection"
                else errorMessage
            Result.Error(NetworkCallException(message, exception))
        }
    }

    suspend fun requestBackup(
        cardId: String?,
        cardDump: String?
    ): Result<SISPendingOperationResponse> {
        val errorMessage = "Unable to backup"

        val result = try {
            // The dump is parsed into CalypsoCardReader and only its cardBinaryRecord is sent; a
            // null dump sends a null record, and malformed JSON throws JsonParseException, which
            // is handled below.
            val body = RequestBackupBody(
                cardBinaryRecord = cardDump
                    ?.let { gson.fromJson(it, CalypsoCardReader::class.java) }
                    ?.cardBinaryRecord
            )

            // A null cardId throws NullPointerException before any request is made, and the
            // general catch turns it into an error result.
            val request = service.requestBackup(cardId!!, body)
            if (!request.isSuccessful) {
                // Non-successful HTTP responses become an error result built from the response.
                request.toErrorResult()
            } else {
                val data = request.body()
                // An empty body is reported as "no content"
                if (data == null) Result.Error(NoDataException(), 204) else Result.Success(
                    data
                )
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Logger2.logException(exception)
            if (exception is JsonParseException) {
                Logger2.logError(SISPendingOperationResponse::class.simpleName!!, "Parsing failed", exception)
            }
            val message =
                if (exception.isNetworkError()) "No internet connection"
                else errorMessage
            Result.Error(NetworkCallException(message, exception))
        }

        // Runs after the try, so the logged result covers success, HTTP errors and caught
        // exceptions alike.
        logger.apply {
            val event = createLogEvent("RequestBackup", "Calling request backup")
            saveResult(event, result)
        }

        return result
    }

    suspend fun requestRecovery(
        cardId: String?,
        targetCardId: String?,
        cardDump: String?
    ): Result<RequestRecoveryResponse> {
        val errorMessage = "Error on recovering contracts"
        val result = try {
            val body =
                RequestRecoveryRequest(
                    cardId = cardId,
                    targetCardId = targetCardId,
                    targetCardBinaryRecord = cardDump
                    ?.let { gson.fromJson(it, CalypsoCardReader::class.java) }
                        ?.cardBinaryRecord,
                    reason = "SAV_RESTORE"
                )

            val result = service.requestRecovery(payload = body).toResult()

            if (result is Result.Error) {
                // Map HTTP status codes to dedicated failures
                val code = result.code
                when {
                    // 401 maps to SecureElementException, 409 to NfcException, and e.g. 503 to
                    // BackendException; any other code, such as 404, keeps the original error.
                    code == 401 -> Result.Error(SecureElementException(result.body))
                    code == 409 -> Result.Error(NfcException(result.body))
                    code != null && code in serverErrorRange -> Result.Error(
                        BackendException(
                            result.body
                        )
                    )
                    else -> result
                }
            } else result

        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: java.lang.Exception) {
            Logger2.logException(exception)
            if (exception is JsonParseException) {
                Logger2.logError(RequestRecoveryResponse::class.simpleName!!, "Parsing failed", exception)
            }
            val message =
                if (exception.isNetworkError()) "No internet connection"
                else errorMessage
            Result.Error(NetworkCallException(message, exception))
        }

        logger.apply {
            val event = createLogEvent("RequestRecovery", "Calling request recovery")
            saveResult(event, result)
        }

        return result
    }

    suspend fun requestSearch(): Result<SearchSupportResponse> {
        // The event is created before the service call and saved afterwards with the mapped
        // result.
        val event = logger.createLogEvent("CardsSearch", "Calling api cards search")

        val result = service.searchSupport().toResult()

        // Map backend error codes to dedicated failures
        val searchResult = if (result is Result.Error) {
            // Mapping uses the backend error type string, not the HTTP code.
            when (result.type) {
                "ATL-00061" -> Result.Error(CardException(result.body))
                "ATL-00056" -> Result.Error(ConfigException())
                else -> result
            }
        } else {
            result
        }

        // Exceptions thrown by the service call skip this logging and propagate to the caller.
        logger.saveResult(event, searchResult)

        return searchResult
    }

    suspend fun requestSearchDetails(
        cardId: String?,
        cardDump: String?
    ): Result<SearchSupportResponse> {
        val body = SearchSupportRequest(
            cardId = cardId,
            targetCardBinaryRecord = cardDump
                    ?.let { gson.fromJson(it, CalypsoCardReader::class.java) }?.cardBinaryRecord
        )
        // No event logging and no catching here; the caller handles exceptions.
        return service.searchSupport(body).toResult().let { result ->
            if (result is Result.Error) {
                when (result.type) {
                    "ATL-00061" -> Result.Error(CardException(result.body))
                    "ATL-00056" -> Result.Success(SearchSupportResponse())
                    else -> result
                }
            } else {
                result
            }
        }
    }
}
