/*
 * Forwards a contract invalidation request to the payment repository's refund call. It returns the
 * result unchanged, with no checks or mapping here.
 */
package com.`is`.android.billetique.nfc.domain

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.payment.ContractInvalidationRequest
import com.`is`.android.billetique.nfc.dal.repositories.PaymentRepository
import com.`is`.android.billetique.nfc.models.payment.ContractInvalidation

class SendSendRefundRequestUseCase constructor(
    val repository: PaymentRepository
) {

    suspend operator fun invoke(request: ContractInvalidationRequest): Result<ContractInvalidation> {
        return repository.sendRefundRequest(request)
    }
}
