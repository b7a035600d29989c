/*
 * Passes the cancel payload straight to the payment repository and returns its result as is, with
 * no checks or retries.
 */
package com.`is`.android.billetique.nfc.domain

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.payment.CancelPayLoad
import com.`is`.android.billetique.nfc.dal.repositories.PaymentRepository

class CancelPaymentUseCase(
    val repository: PaymentRepository
) {

    suspend operator fun invoke(
        payLoad: CancelPayLoad
    ): Result<Unit> {
        return repository.cancelPayment(payLoad)
    }

}
