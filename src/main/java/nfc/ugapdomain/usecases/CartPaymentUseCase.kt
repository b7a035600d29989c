package nfc.ugapdomain.usecases

import app.services.contracts.RefundRepository
import com.calberio.core.utilities.result.Result
import app.payment.domain.BasketResponse
import app.payment.domain.InitPaymentRequest

class CartPaymentUseCase(
    private val repository: RefundRepository,
) {

    /**
     * Passes straight to the repository, with no checks or error handling here.
     */
    suspend operator fun invoke(cartPayment: BasketResponse): Result<InitPaymentRequest> {
        return repository.payCart(cartPayment)
    }

}
