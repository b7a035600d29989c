/*
 * Starts a payment by handing the WorldLinePayLoad straight to PaymentRepository.requestPayment.
 * The Result<InitPayment> is returned unchanged, whether it is a success or an error.
 */
package com.`is`.android.billetique.nfc.domain

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.payment.WorldLinePayLoad
import com.`is`.android.billetique.nfc.dal.repositories.PaymentRepository
import com.`is`.android.billetique.nfc.models.payment.InitPayment

class InitPaymentUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(payLoad: WorldLinePayLoad): Result<InitPayment> {
        return repository.requestPayment(payLoad)
    }
}
