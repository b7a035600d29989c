/*
 * Wraps the product distribution service calls that search, back up and recover passes, and turns
 * each outcome into a Result. Each public method runs its request inside try/catch. A thrown
 * exception is logged, a JSON parse failure is also sent to the parser log, and the exception is
 * wrapped in NetworkCallException. Timeout, refused-connection and unknown-host failures get a "No
 * internet connection" message, and anything else gets a message specific to the operation. Server
 * errors that parse are mapped to domain exceptions by error type string or by HTTP code, using
 * the companion constants.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.parse
import com.calberio.sdk.result.parseError
import com.`is`.android.billetique.nfc.dal.api.ProductDistributionService
import com.`is`.android.billetique.nfc.dal.models.SISPendingOperationResponse
import com.`is`.android.billetique.nfc.dal.models.errors.ContractNotWriteException
import com.`is`.android.billetique.nfc.dal.models.errors.CurrentSupportNotEmptyException
import com.`is`.android.billetique.nfc.dal.models.errors.DeviceAlreadyLinkedToAccountException
import com.`is`.android.billetique.nfc.dal.models.errors.DeviceNotLinkedException
import com.`is`.android.billetique.nfc.dal.models.errors.SisAccountNotExist
import com.`is`.android.billetique.nfc.dal.models.passes.RequestBackupBody
import com.`is`.android.billetique.nfc.dal.models.productdistribution.RequestRecoveryResponse
import com.`is`.android.billetique.nfc.dal.models.productdistribution.SearchSupportResponse
import com.`is`.android.billetique.nfc.dal.models.productdistribution.requests.RequestRecoveryRequest
import com.`is`.android.billetique.nfc.dal.models.productdistribution.requests.SearchSupportRequest
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ProductDistributionRemoteDataSource(
    private val service: ProductDistributionService
) {

    /**
     * Searches with no request body. Errors come back as Result.Error and are not thrown, so
     * callers only need to check the Result.
     */
    suspend fun getAllPasses(): Result<SearchSupportResponse> {
        return try {
            requestSearch()
        } catch (e: Exception) {
            Timber.w(e)

            // A JsonParseException is logged twice, by the generic warning above and by the parser
            // log tagged with the expected response class.
            if (e is JsonParseException) {
                Timber.parser(SearchSupportResponse::class.simpleName!!, "Parsing failed", e)
            }

            val errorMessage = when (e) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> "No internet connection"
                else -> "Unable to load Passes"
            }

            Result.Error(NetworkCallException(message = errorMessage, cause = e))
        }
    }

    private suspend fun requestSearch(): Result<SearchSupportResponse> {
        // Only errors are remapped. Type "ATL-00061" becomes CurrentSupportNotEmptyException
        // carrying the error body, and "ATL-00056" becomes SisAccountNotExist without it. Any
        // other error, and every success, is returned unchanged.
        return when (val result = service.searchSupport().parse()) {
            is Result.Error -> when (result.type) {
                ERROR_TYPE_CURRENT_SUPPORT_NOT_EMPTY -> Result.Error(CurrentSupportNotEmptyException(result.body))
                ERROR_EXTERNAL_USER_NOT_REFERENCED -> Result.Error(SisAccountNotExist())
                else -> result
            }
            else -> result
        }
    }

    suspend fun getPasse(cardId: String?, cardDump: CardDump?): Result<SearchSupportResponse> {
        return try {
            requestSearchDetails(cardId, cardDump)
        } catch (e: Exception) {
            Timber.w(e)

            if (e is JsonParseException) {
                Timber.parser(SearchSupportResponse::class.simpleName!!, "Parsing failed", e)
            }

            val errorMessage = when (e) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> "No internet connection"
                else -> "Unable to load Passes"
            }

            Result.Error(NetworkCallException(message = errorMessage, cause = e))
        }
    }

    /**
     * The nullable cast means a null dump sends a null cardBinaryRecord. A non-null dump that is
     * not a CalypsoCardReader throws ClassCastException, which getPasse reports as "Unable to load
     * Passes".
     */
    private suspend fun requestSearchDetails(cardId: String?, cardDump: CardDump?): Result<SearchSupportResponse> {
        val request = SearchSupportRequest(
            cardId = cardId,
            cardBinaryRecord = (cardDump as CalypsoCardReader?)?.cardBinaryRecord
        )

        // Unlike requestSearch, only "ATL-00061" is mapped here, so an "ATL-00056" error reaches
        // the caller as the raw parsed error.
        return when (val result = service.searchSupport(request).parse()) {
            is Result.Error -> when (result.type) {
                ERROR_TYPE_CURRENT_SUPPORT_NOT_EMPTY -> Result.Error(CurrentSupportNotEmptyException(result.body))
                else -> result
            }
            else -> result
        }
    }

    suspend fun requestBackup(cardId: String?, cardDump: CardDump?): Result<SISPendingOperationResponse> {
        return try {
            // This cast is to a non-null type, so a null or non-Calypso dump throws before any
            // network call, and the catch block turns it into "Unable to backup".
            val requestBody = RequestBackupBody(cardBinaryRecord = (cardDump as CalypsoCardReader).cardBinaryRecord)
            val response = service.requestBackup(cardId, requestBody)
            // The response is handled by hand here instead of with parse(). A success with a body
            // becomes Success, a success with no body becomes Error(NoDataException) with code
            // 204, and a failure is delegated to parseError.
            if (response.isSuccessful) response.body()?.let { Result.Success(it) }
                    ?: Result.Error(NoDataException(), 204)
            else response.parseError()
        } catch (e: Exception) {
            Timber.w(e)

            if (e is JsonParseException) {
                Timber.parser(SISPendingOperationResponse::class.simpleName!!, "Parsing failed", e)
            }

            val errorMessage = when (e) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> "No internet connection"
                else -> "Unable to backup"
            }
            Result.Error(NetworkCallException(errorMessage, e))
        }
    }

    suspend fun requestRecovery(cardId: String?, targetCardId: String?, cardDump: CardDump?): Result<RequestRecoveryResponse> {
        return try {
            // Every recovery request sends the same fixed reloadPurchaseList value. As in
            // requestBackup, the dump must be a non-null CalypsoCardReader or the cast throws into
            // the catch block.
            val recoveryRequestBody = RequestRecoveryRequest(
                cardId = cardId,
                targetCardId = targetCardId,
                cardBinaryRecord = (cardDump as CalypsoCardReader).cardBinaryRecord,
                reloadPurchaseList = "SAV_RESTORE",
            )

            // Recovery errors are mapped by HTTP code rather than by type. A 401 becomes
            // DeviceNotLinkedException, a 409 becomes DeviceAlreadyLinkedToAccountException, and
            // any code from 500 to 599, for example 503, becomes ContractNotWriteException. All
            // three keep the error body.
            when (val result = service.requestRecovery(request = recoveryRequestBody).parse()) {
                is Result.Error -> when (result.code) {
                    ERROR_CODE_DEVICE_NOT_ATTACHED -> Result.Error(DeviceNotLinkedException(result.body))
                    ERROR_CODE_DEVICE_ALREADY_LINKED_TO_AN_ACCOUNT -> Result.Error(DeviceAlreadyLinkedToAccountException(result.body))
                    in ERROR_CODE_INTERVAL_DEVICE_CONTRACT_NOT_WRITE -> Result.Error(ContractNotWriteException(result.body))
                    else -> result
                }
                else -> result
            }
        } catch (e: Exception) {
            Timber.w(e)

            if (e is JsonParseException) {
                Timber.parser(RequestRecoveryResponse::class.simpleName!!, "Parsing failed", e)
            }

            val errorMessage = when (e) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> "No internet connection"
                else -> "Error on recovering contracts"
            }
            Result.Error(NetworkCallException(errorMessage, e))
        }
    }

    companion object {
        /**
         * The integer constants are compared with result.code, and the "ATL-" strings are compared
         * with result.type.
         */
        private const val ERROR_CODE_DEVICE_ALREADY_LINKED_TO_AN_ACCOUNT = 409
        private const val ERROR_CODE_DEVICE_NOT_ATTACHED = 401
        private const val ERROR_EXTERNAL_USER_NOT_REFERENCED = "ATL-00056"
        /**
         * The range is inclusive at both ends, so 500 and 599 both count, and it is tested with
         * the in operator.
         */
        private val ERROR_CODE_INTERVAL_DEVICE_CONTRACT_NOT_WRITE = 500..599
        private const val ERROR_TYPE_CURRENT_SUPPORT_NOT_EMPTY: String = "ATL-00061"
    }
}
