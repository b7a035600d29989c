/*
 * Implements the refund and payment operations of RefundRepository on top of PaymentService,
 * turning each HTTP call into a Result. Most public methods hand the work to a private execute
 * helper. That helper opens a TicketingEvents event, calls the service, maps the DTO or remaps
 * chosen HTTP error codes to domain exceptions, and logs the final result through sdkLogger; the
 * other public methods do the same steps inline. Every public method wraps its sequence in a catch
 * that logs the exception, adds a parse-failure log for JsonParseException, and returns a
 * Result.Error holding a NetworkCallException whose message depends on isNetworkError.
 */
package ticketing3

import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.core.result.toResult
import logging.Logger2
import app.mapping2.parseJson
import app.payment.dto.Basket
import app.payment.dto.CancelPayLoad
import app.payment.dto.ContractInvalidationRequest
import app.payment.dto.toBasket
import app.payment.dto.toConfirmPaymentRequest
import app.payment.dto.toContractInvalidationRequest
import app.payment.dto.toInitPaymentRequest
import app.payment.dto.toWalletRequest
import app.payment.domain.BasketResponse
import app.payment.domain.InitPaymentRequest
import app.refund.model2.GetRefundableProductsRequest
import app.refund.model2.RefundAutoRequest
import app.refund.model2.toRefundItems
import app.services.contracts.RefundRepository
import app.ticketing.error.PaymentException
import app.ticketing.error.ReaderException
import app.ticketing.error.ValidationException
import app.ticketing.error.parseSipsError
import com.`is`.android.billetique.nfc.dal.repositories.LoggerUtil as TicketingEvents
import billing.BillPaymentRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.billetique.nfc.ugapdata.services.PaymentService
import commerce.refund.RefundableProductData
import app.sav2.ContactUsSource
import com.`is`.android.billetique.nfc.models.payment.ConfirmPayment
import com.`is`.android.billetique.nfc.models.payment.ContractInvalidation
import com.`is`.android.billetique.nfc.models.payment.Wallet
import java.math.BigInteger
import nfc.reader.CardContentSerializer
import nfc.reader.TicketingLogger

/**
 * Has no mutable state of its own; every call reads only the injected service, sdkLogger and gson.
 */
internal class DefaultPaymentRepository(
    val service: PaymentService,
    val sdkLogger: TicketingLogger,
    val gson: Gson,
) : RefundRepository {
    /**
     * Parses the card dump to get its binary record, asks the service for refundable products for
     * that card and refund type, and converts the response with toRefundItems.
     */
    override suspend fun getRefundableItems(
        cardId: String,
        cardDump: String,
        refundType: ContactUsSource,
    ): Result<List<RefundableProductData>> {
        return try {
            val event = TicketingEvents.createEvent("GET_REFUNDABLE_PRODUCTS", "Get refundable products")
            // If parseJson returns null, cardContent is null and the request is still sent with
            // it; an exception thrown while parsing falls to the outer catch instead.
            val cardContent = cardDump.parseJson(gson)?.cardBinaryRecord

            val apiResult = service.getRefundableProducts(GetRefundableProductsRequest(refundType, cardId, cardContent))
                .toResult()
            // An API error is returned unchanged; only a success goes through conversion.
            val result: Result<List<RefundableProductData>> = if (apiResult is Result.Error) {
                apiResult
            } else {
                // Conversion failures are caught here, so they become a plain Result.Error(e) that
                // still reaches the event log, rather than the NetworkCallException built by the
                // outer catch.
                try {
                    Result.Success((apiResult as Result.Success).data.toRefundItems())
                } catch (e: Exception) {
                    Logger2.logException(e)
                    Result.Error(e)
                }
            }
            // Logging after mapping means the event records exactly the result the caller
            // receives.
            TicketingEvents.logResult(event, sdkLogger, result)
            result
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(List::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                NetworkCallException(
                    if (e.isNetworkError()) "No internet connection" else "Failed to get refundable products",
                    e
                )
            )
        }
    }

    /**
     * Only the exception wrapping lives here; the call, the mapping and the event logging are in
     * executeRetrieveWallet.
     */
    override suspend fun getRefundPolicy(): Result<Wallet> {
        return try {
            executeRetrieveWallet()
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(Wallet::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                NetworkCallException(
                    if (e.isNetworkError()) "No internet connection" else "Failed to retrieve user wallet",
                    e
                )
            )
        }
    }

    /**
     * Bundles the order id, after-sale operation id, amount and refund type into a
     * ContractInvalidationRequest, while cardId and contractId are passed to refundAsync
     * separately.
     */
    override suspend fun requestRefund(
        cardId: String,
        contractId: BigInteger,
        extOrderId: Int,
        contractAfterSaleOperationId: String,
        amount: Int,
        refundType: ContactUsSource
    ): Result<ContractInvalidation> {
        return try {
            executeSendRefundRequest(
                cardId,
                contractId,
                ContractInvalidationRequest(
                    extOrderId,
                    contractAfterSaleOperationId,
                    amount,
                    refundType
                )
            )
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(ContractInvalidation::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                NetworkCallException(
                    if (e.isNetworkError()) "No internet connection" else "Failed invalidate contract",
                    e
                )
            )
        }
    }

    /**
     * The basket response is converted with toBasket inside the try, so a failing conversion is
     * also caught and reported as "Failed to init payment".
     */
    override suspend fun payCart(cartPayment: BasketResponse): Result<InitPaymentRequest> {
        return try {
            executeRequestPayment(cartPayment.toBasket())
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(InitPaymentRequest::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                NetworkCallException(
                    if (e.isNetworkError()) "No internet connection" else "Failed to init payment",
                    e
                )
            )
        }
    }

    /**
     * Pairs ceb and extOrderId into a CancelPayLoad; a success carries only Unit, so only the
     * error case carries information.
     */
    override suspend fun cancelOrder(ceb: String, extOrderId: String): Result<Unit> {
        return try {
            executeCancelPayment(
                CancelPayLoad(ceb, extOrderId)
            )
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(Unit::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                NetworkCallException(
                    if (e.isNetworkError()) "No internet connection" else "Failed to cancel payment",
                    e
                )
            )
        }
    }

    /**
     * The token is both the request key and the event payload; executeConfirmPayment decides which
     * status codes become domain exceptions.
     */
    override suspend fun getPaymentStatus(token: String): Result<ConfirmPayment> {
        return try {
            executeConfirmPayment(token)
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(ConfirmPayment::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                NetworkCallException(
                    if (e.isNetworkError()) "No internet connection" else "Failed to confirm payment",
                    e
                )
            )
        }
    }

    /**
     * Reads the raw response instead of using toResult. A response that is not successful becomes
     * toErrorResult, and a successful one with a null body still yields Success(Unit).
     */
    override suspend fun confirmRefund(refundType: ContactUsSource, extOrderId: Int): Result<Unit> = try {
        val event = TicketingEvents.createEvent("REFUND_AUTO", "Refund auto v3")
        service.refundAuto(extOrderId, RefundAutoRequest(refundType))
            .let { response ->
                if (!response.isSuccessful) response.toErrorResult()
                else Result.Success(response.body() ?: Unit)
            }.also { result -> TicketingEvents.logResult(event, sdkLogger, result) }
    } catch (e: Exception) {
        Logger2.logException(e)
        if (e is JsonParseException) {
            Logger2.logError(Unit::class.simpleName!!, "Parsing failed", e)
        }
        Result.Error(
            NetworkCallException(
                if (e.isNetworkError()) "No internet connection" else "Failed to send refund auto",
                e
            )
        )
    }

    /**
     * Sends the amount and return URL for the bill and maps a success with toInitPaymentRequest.
     * It logs under the same PAYMENT_INIT event name as executeRequestPayment, with the serialized
     * billId as the payload.
     */
    override suspend fun startBillPayment(
        returnUrl: String,
        billId: String,
        billAmount: Int,
    ): Result<InitPaymentRequest> {
        return try {
            val event = TicketingEvents.createEvent("PAYMENT_INIT", "Payment init")
            event.addData("payload", CardContentSerializer.serialize(billId))

            val apiResult = service.initBillPayment(
                billId = billId,
                billPaymentRequest = BillPaymentRequest(billAmount, returnUrl),
            )
                .toResult()
            val mapped: Result<InitPaymentRequest> = if (apiResult is Result.Error) {
                apiResult
            } else {
                Result.Success((apiResult as Result.Success).data.toInitPaymentRequest())
            }
            // A second pass over the mapped result. For example, an error with code 400 is
            // replaced by Result.Error(ReaderException()), which drops the original body, while an
            // error with code 500 or any success passes through unchanged.
            val result: Result<InitPaymentRequest> = when (mapped) {
                is Result.Error -> if (mapped.code == 400) Result.Error(ReaderException()) else mapped
                else -> mapped
            }
            TicketingEvents.logResult(event, sdkLogger, result)
            result
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(InitPaymentRequest::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                NetworkCallException(
                    if (e.isNetworkError()) "No internet connection" else "failed to init payment",
                    e
                )
            )
        }
    }

    /**
     * Records the serialized cancel payload in the event before the call, then logs the result
     * once the response has been classified.
     */
    private suspend fun executeCancelPayment(payload: CancelPayLoad): Result<Unit> {
        val event = TicketingEvents.createEvent("PAYMENT_CANCEL", "Payment cancel")
        event.addData("payload", CardContentSerializer.serialize(payload))

        return service.cancelPaymentAsync(payload)
            .let { response ->
                when {
                    // A successful response returns Unit without reading its body.
                    response.isSuccessful -> Result.Success(Unit)
                    !response.isSuccessful -> response.toErrorResult()
                    else -> Result.Success(response.body() ?: Unit)
                }
            }
            .also { result -> TicketingEvents.logResult(event, sdkLogger, result) }
    }

    /**
     * Confirms the payment for the token and translates the payment-specific status codes before
     * logging.
     */
    private suspend fun executeConfirmPayment(token: String): Result<ConfirmPayment> {
        val event = TicketingEvents.createEvent("PAYMENT_CONFIRM", "Payment confirm")
        event.addData("payload", token)
        val apiResult = service.confirmPaymentAsync(token)
            .toResult()
        // A success maps through toConfirmPaymentRequest. Errors are remapped by code: 425 becomes
        // ReaderException, 412 becomes PaymentException, and 400 becomes the exception that
        // parseSipsError builds from the error body. Any other code, such as 500, is returned as
        // is.
        val result: Result<ConfirmPayment> = when (apiResult) {
            is Result.Success -> Result.Success(apiResult.data.toConfirmPaymentRequest())
            is Result.Error -> when (apiResult.code) {
                425 -> Result.Error(ReaderException())
                412 -> Result.Error(PaymentException())
                // If parseSipsError throws on this body, getPaymentStatus's catch reports it as
                // "Failed to confirm payment".
                400 -> Result.Error(apiResult.body.parseSipsError())
                else -> apiResult
            }
        }
        TicketingEvents.logResult(event, sdkLogger, result)
        return result
    }

    /**
     * Serializes the basket into the event before calling requestPaymentAsync, so the request
     * becomes part of the logged event alongside its result.
     */
    private suspend fun executeRequestPayment(payload: Basket): Result<InitPaymentRequest> {
        val event = TicketingEvents.createEvent("PAYMENT_INIT", "Payment init")
        event.addData("payload", CardContentSerializer.serialize(payload)) // log payload

        val apiResult = service.requestPaymentAsync(payload)
            .toResult()
        val result: Result<InitPaymentRequest> = when (apiResult) {
            is Result.Success -> Result.Success(apiResult.data.toInitPaymentRequest())
            is Result.Error -> when (apiResult.code) {
                // Only code 429 is remapped, to ValidationException; every other error keeps its
                // original code and body.
                429 -> Result.Error(ValidationException())
                else -> apiResult
            }
        }
        TicketingEvents.logResult(event, sdkLogger, result)
        return result
    }

    /**
     * Has the same shape as getRefundableItems: errors pass through, and a toWalletRequest failure
     * is caught locally. That failure is logged to the event as Result.Error(e) instead of
     * reaching the NetworkCallException wrapper in getRefundPolicy.
     */
    private suspend fun executeRetrieveWallet(): Result<Wallet> {
        val event = TicketingEvents.createEvent("RETRIEVE_WALLET", "Retrieve wallet")
        val apiResult = service.retrieveWalletAsync()
            .toResult()
        val result: Result<Wallet> = if (apiResult is Result.Error) {
            apiResult
        } else {
            try {
                Result.Success((apiResult as Result.Success).data.toWalletRequest())
            } catch (e: Exception) {
                Logger2.logException(e)
                Result.Error(e)
            }
        }
        TicketingEvents.logResult(event, sdkLogger, result)
        return result
    }

    /**
     * No error codes are remapped here. The serialized ContractInvalidationRequest is the event
     * payload, while cardId and contractId go only into the service call.
     */
    private suspend fun executeSendRefundRequest(
        cardId: String,
        contractId: BigInteger,
        request: ContractInvalidationRequest
    ): Result<ContractInvalidation> {
        val event = TicketingEvents.createEvent("ASK_REFUND", "Request refund")
        event.addData("payload", CardContentSerializer.serialize(request))
        val apiResult = service.refundAsync(cardId, contractId, request)
            .toResult()
        val result: Result<ContractInvalidation> = when (apiResult) {
            is Result.Success -> Result.Success(apiResult.data.toContractInvalidationRequest())
            is Result.Error -> apiResult
        }
        TicketingEvents.logResult(event, sdkLogger, result)
        return result
    }
}
