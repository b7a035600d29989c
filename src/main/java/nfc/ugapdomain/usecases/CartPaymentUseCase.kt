package nfc.ugapdomain.usecases

import app.services.contracts.RefundRepository
import com.calberio.core.utilities.result.Result
import payment.CartPayment
import payment.PaymentResult

class CartPaymentUseCase(
    private val repository: RefundRepository,
) {

    /**
     * Passes straight to the repository, with no checks or error handling here.
     */
    suspend operator fun invoke(cartPayment: CartPayment): Result<PaymentResult> {
        return repository.payCart(cartPayment)
    }

}
