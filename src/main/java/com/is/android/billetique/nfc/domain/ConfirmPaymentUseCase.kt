package com.`is`.android.billetique.nfc.domain

import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.dal.repositories.PaymentRepository
import com.`is`.android.billetique.nfc.models.payment.ConfirmPayment
import kotlinx.coroutines.delay

class ConfirmPaymentUseCase(
    val repository: PaymentRepository
) {

    suspend operator fun invoke(
        token: String,
        delay: Long
    ): Result<ConfirmPayment> {
        // This use case loops around confirm payment until it succeeds.
        // After 3 failed confirmations, return the last error.
        // Wait the given delay before each try
        var confirmation: Result<ConfirmPayment> = Result.Error(
            UgapException.Builder(Failure.TIMEOUT).build()
        )

        // The delay also runs before the first try, so three failures take at least 3 × delay,
        // e.g. 2000 ms gives 6 s before the last error returns.
        repeat(3) {
            delay(delay) // Wait
            confirmation = repository.confirmPayment(token)
            when (confirmation) {
                is Result.Success -> return confirmation
                is Result.Error -> { } // Ignored to retry
            }
        }

        return confirmation
    }
}
