package nfc.ugapdomain.usecases

import com.`is`.android.billetique.nfc.models.payment.ConfirmPayment
import retry.RetryPolicy
import retry.retryWithBackoff
import app.services.contracts.RefundRepository
import com.calberio.core.utilities.result.Result

/**
 * Use case fetching the payment status, retrying the request while it fails.
 */
class ConfirmPaymentUseCase(val repository: RefundRepository) {

    /**
     * Checks the payment status with a retry mechanism.
     *
     * @param externalId Identifier sent with the payment status request.
     * @param delay Delay handed to the retry configuration.
     * @return [Result] containing the final [ConfirmPayment] of the payment.
     */
    suspend fun confirmPayment(
        externalId: String, delay: Long
    ): Result<ConfirmPayment> {
        // Any Result.Error triggers another attempt and a Success is returned at once; attempt
        // count and spacing come from RetryPolicy(2, delay).
        return retryWithBackoff(
            RetryPolicy(2, delay),
            { if (it is Result.Error) true else false },
            { repository.getPaymentStatus(externalId) }
        )
    }
}
