/*
 * Requests a refund of one operation on a ticketing support. The support type is converted to the
 * SDK source type and paired with the operation id in RefundOperationParameters, which
 * UgapRepository.doRefund runs.
 */
package com.`is`.android.billetique.nfc.domain

import com.cysafen.sdk.ugap.start.operation.card.params.RefundOperationParameters
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.supports.toSourceType

class PerformRefundUseCase(
    val repository: UgapRepository
) {
    /**
     * The repository's Result is returned as it is, and operationId is not checked here before the
     * call.
     */
    suspend operator fun invoke(
        supportType: TicketingSupportType,
        operationId: String
    ): Result<Unit> = repository.doRefund(
        RefundOperationParameters(
            supportType.toSourceType(),
            operationId
        )
    )
}
