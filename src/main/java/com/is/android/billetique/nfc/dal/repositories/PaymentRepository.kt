/*
 * Wraps the payment HTTP endpoints (payment init, confirm and cancel, wallet retrieval and refund)
 * and turns each response into a Result. Each public suspend method delegates to a private execute
 * method and catches any Exception it throws, returning an Error that wraps a
 * NetworkCallException. Each execute method creates a log event, calls PaymentService, parses the
 * response, maps chosen HTTP codes to domain exceptions, and saves the event with the final result
 * through sdkLogger before returning it.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.Result.Error
import com.calberio.core.utilities.result.Result.Success
import com.calberio.log.Timber
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.parse
import com.calberio.sdk.result.parseError
import com.`is`.android.billetique.nfc.dal.api.PaymentService
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.loggers.SdkLogger
import com.`is`.android.billetique.nfc.dal.models.errors.PaymentCancelledByUserException
import com.`is`.android.billetique.nfc.dal.models.errors.PaymentErrorException
import com.`is`.android.billetique.nfc.dal.models.errors.PaymentInProgressException
import com.`is`.android.billetique.nfc.dal.models.errors.SaturatedServiceException
import com.`is`.android.billetique.nfc.dal.models.payment.CancelPayLoad
import com.`is`.android.billetique.nfc.dal.models.payment.WorldLinePayLoad
import com.`is`.android.billetique.nfc.dal.models.payment.toContractInvalidation
import com.`is`.android.billetique.nfc.dal.models.payment.toInit
import com.`is`.android.billetique.nfc.dal.models.payment.toPayment
import com.`is`.android.billetique.nfc.dal.models.payment.toWallet
import com.`is`.android.billetique.nfc.dal.models.payment.ContractInvalidationRequest
import com.`is`.android.billetique.nfc.models.payment.ConfirmPayment
import com.`is`.android.billetique.nfc.models.payment.ContractInvalidation
import com.`is`.android.billetique.nfc.models.payment.InitPayment
import com.`is`.android.billetique.nfc.models.payment.Wallet
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The repository holds no state of its own beyond the service and the logger that receives every
 * saved event.
 */
class PaymentRepository(private val service: PaymentService, private val sdkLogger: SdkLogger) {

    /**
     * Never throws an Exception to the caller: failures come back as Error. Timeouts, refused
     * connections and unknown hosts get the message "No internet connection", and every other
     * exception gets an endpoint-specific message.
     */
    suspend fun requestPayment(payload: WorldLinePayLoad): Result<InitPayment> {
        return try {
            executeRequestPayment(payload)
        } catch (exception: Exception) {
            Timber.w(exception)
            if (exception is JsonParseException) {
                // JSON parse failures are also reported through Timber.parser, tagged with the
                // name of the expected model class.
                Timber.parser(InitPayment::class.simpleName!!, "Parsing failed", exception)
            }

            val errorMessage = when (exception) {
                is SocketTimeoutException, is ConnectException, is UnknownHostException -> "No internet connection"
                else -> "Failed to init payment"
            }

            // The original exception is passed into the NetworkCallException, so callers can still
            // inspect the underlying cause type.
            val networkException = NetworkCallException(errorMessage, exception)
            Error(networkException)
        }
    }

    private suspend fun executeRequestPayment(payload: WorldLinePayLoad): Result<InitPayment> {
        val event =
            LoggerUtil.createEvent("PAYMENT_INIT", "Payment init").apply {
                // The event is saved only after a response has been parsed. If the service call or
                // parsing throws, the event is never saved, and only the Timber warning in the
                // outer catch records the failure.
                addData("payload", GsonHelper.toJson(payload))
            }

        val response = service.requestPaymentAsync(payload)
        val result: Result<InitPayment> = when (val parsed = response.parse()) {
            is Success -> Success(parsed.data.toInit())
            is Error -> when {
                // A 429 becomes SaturatedServiceException so callers can tell server overload
                // apart from other failures. Any other error code is returned as parsed.
                parsed.code == 429 -> Error(SaturatedServiceException())

                else -> parsed
            }
        }

        // The event is saved with the mapped result, so the log shows the same outcome the caller
        // receives, such as SaturatedServiceException rather than a raw 429.
        with(LoggerUtil) { event.save(sdkLogger, result) }

        return result
    }

    suspend fun confirmPayment(token: String): Result<ConfirmPayment> {
        return try {
            executeConfirmPayment(token)
        } catch (exception: Exception) {
            Timber.w(exception)
            if (exception is JsonParseException) {
                Timber.parser(ConfirmPayment::class.simpleName!!, "Parsing failed", exception)
            }

            val errorMessage = when (exception) {
                is SocketTimeoutException, is ConnectException, is UnknownHostException -> "No internet connection"
                else -> "Failed to confirm payment"
            }

            val networkException = NetworkCallException(errorMessage, exception)
            Error(networkException)
        }
    }

    private suspend fun executeConfirmPayment(token: String): Result<ConfirmPayment> {
        val event =
            LoggerUtil.createEvent("PAYMENT_CONFIRM", "Payment confirm").apply {
                // The token is logged as is, not serialized with GsonHelper like the other
                // payloads.
                addData("payload", token)
            }

        val response = service.confirmPaymentAsync(token)
        val result: Result<ConfirmPayment> = when (val parsed = response.parse()) {
            is Success -> Success(parsed.data.toPayment())
            is Error -> when (parsed.code) {
                // Status codes map to payment states: 425 gives PaymentInProgressException, 412
                // gives PaymentCancelledByUserException, and 400 gives PaymentErrorException. For
                // example, a 500 matches none of these and is returned unchanged as the parsed
                // Error.
                425 -> Error(PaymentInProgressException())

                412 -> Error(PaymentCancelledByUserException())

                400 -> Error(PaymentErrorException())
                else -> parsed
            }
        }

        with(LoggerUtil) { event.save(sdkLogger, result) }

        return result
    }

    suspend fun cancelPayment(payload: CancelPayLoad): Result<Unit> {
        return try {
            executeCancelPayment(payload)
        } catch (exception: Exception) {
            Timber.w(exception)
            if (exception is JsonParseException) {
                // Unit stands in as the expected type here, because this endpoint has no response
                // model.
                Timber.parser(Unit::class.simpleName!!, "Parsing failed", exception)
            }
            val errorMessage = when (exception) {
                is SocketTimeoutException, is ConnectException, is UnknownHostException -> "No internet connection"
                else -> "Failed to cancel payment"
            }

            val networkException = NetworkCallException(errorMessage, exception)
            Error(networkException)
        }
    }

    private suspend fun executeCancelPayment(payload: CancelPayLoad): Result<Unit> {
        val event =
            LoggerUtil.createEvent("PAYMENT_CANCEL", "Payment cancel").apply {
                addData("payload", GsonHelper.toJson(payload))
            }

        val response = service.cancelPaymentAsync(payload)
        // The response body is ignored: any successful call counts as a cancellation
        val result: Result<Unit> = if (response.isSuccessful) {
            Success(Unit)
        } else {
            // Only the failure path reads the response, using parseError to build the Error from
            // the unsuccessful response.
            response.parseError()
        }

        with(LoggerUtil) { event.save(sdkLogger, result) }

        return result
    }

    /**
     * The return type is declared covariant (out Wallet), so a Result of a Wallet subtype can be
     * returned.
     */
    suspend fun retrieveWallet(): Result<out Wallet> {
        return try {
            executeRetrieveWallet()
        } catch (exception: Exception) {
            Timber.w(exception)
            if (exception is JsonParseException) {
                Timber.parser(Wallet::class.simpleName!!, "Parsing failed", exception)
            }
            val errorMessage = when (exception) {
                is SocketTimeoutException, is ConnectException, is UnknownHostException -> "No internet connection"
                else -> "Failed to retrieve user wallet"
            }

            val networkException = NetworkCallException(errorMessage, exception)
            Error(networkException)
        }
    }

    private suspend fun executeRetrieveWallet(): Result<out Wallet> {
        // No data is attached to this event, because the request takes no arguments.
        val event = LoggerUtil.createEvent("RETRIEVE_WALLET", "Retrieve wallet")
        val response = service.retrieveWalletAsync()

        val result = response.parse().let {
            when (it) {
                is Error -> it
                is Success -> {
                    // Unlike the other endpoints, a failure while converting to the Wallet model
                    // is caught here. That failure becomes an Error, and the event is still saved,
                    // instead of the exception escaping to the outer catch.
                    try {
                        val walletData = it.data.toWallet()
                        Success(walletData)
                    } catch (exception: Exception) {
                        // This Error carries the raw conversion exception, not a
                        // NetworkCallException. Callers may therefore see either kind from
                        // retrieveWallet.
                        Error(exception)
                    }
                }
            }
        }

        with(LoggerUtil) { event.save(sdkLogger, result) }

        return result
    }

    suspend fun sendRefundRequest(request: ContractInvalidationRequest): Result<ContractInvalidation> {
        return try {
            executeSendRefundRequest(request)
        } catch (exception: Exception) {
            Timber.w(exception)
            if (exception is JsonParseException) {
                Timber.parser(ContractInvalidation::class.simpleName!!, "Parsing failed", exception)
            }

            // This message is used for any exception other than the three connectivity types,
            // including JSON parse failures.
            val errorMessage = when (exception) {
                is SocketTimeoutException, is ConnectException, is UnknownHostException -> "No internet connection"
                else -> "Failed invalidate contract"
            }

            val networkException = NetworkCallException(errorMessage, exception)
            Error(networkException)
        }
    }

    private suspend fun executeSendRefundRequest(request: ContractInvalidationRequest): Result<ContractInvalidation> {
        val event = LoggerUtil.createEvent("ASK_REFUND", "Request refund").apply {
            addData("payload", GsonHelper.toJson(request))
        }

        val response = service.refundAsync(request)
        // Refund responses get no status-code mapping: every error is returned exactly as parse
        // produced it.
        val result: Result<ContractInvalidation> = when (val parsed = response.parse()) {
            is Success -> Success(parsed.data.toContractInvalidation())
            is Error -> parsed
        }

        // The event is saved with the same result that is returned, so the refund outcome is
        // logged whether it succeeded or failed.
        with(LoggerUtil) { event.save(sdkLogger, result) }

        return result
    }
}
