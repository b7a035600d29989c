/*
 * Turns a payment request into a basket and hands it to the refund repository's payCart, returning
 * that result as it comes. The one operation id fills both lineIds and extOrderId. The designation
 * joins every offer name with commas, and the category is the first offer's name, or empty when
 * there are no offers.
 */
package nfc.ugapdomain.usecases

import app.services.contracts.RefundRepository
import com.calberio.core.utilities.result.Result
import app.payment.domain.BasketResponse
import app.payment.domain.InitPaymentRequest
import app.payment.dto.BasketItem
import payment.PaymentRequest

class CartPaymentUseCase(
    private val repository: RefundRepository,
) {

    suspend operator fun invoke(cartPayment: BasketResponse): Result<InitPaymentRequest> {
        return repository.payCart(cartPayment)
    }

    /**
     * The payment screen's request as the cart [invoke] sends: the card's operation is the order, each offer
     * one item, the total in cents.
     */
    suspend fun pay(request: PaymentRequest): Result<InitPaymentRequest> = invoke(
        BasketResponse(
            totalAmount = request.totalPrice,
            items = request.offerList.map {
                // A reference that is not an integer becomes a null id instead of failing. Each
                // item is tagged "APP" and keeps its offer's price level, validity window and
                // labels.
                BasketItem(it.reference.toIntOrNull(), null, it.name, it.priceLevelId, "APP", it.validityStart, it.validityEnd, null, it.labels)
            },
            lineIds = listOf(request.operationId),
            amount = request.totalPrice.toInt(),
            currency = "EUR",
            extOrderId = request.operationId,
            designation = request.offerList.joinToString { it.name },
            category = request.offerList.firstOrNull()?.name.orEmpty(),
        )
    )

}
