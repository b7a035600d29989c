/*
 * Writes offers onto a ticketing support. The support type, operation id, optional NFC tag and
 * operation type are packed into OperationParameters for the repository's writeOffer, whose result
 * is returned.
 */
package com.`is`.android.billetique.nfc.domain

import android.nfc.Tag
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.supports.toSourceType

class WriteOffersUseCase constructor(val repository: UgapRepository) {

    /**
     * With the defaults, a call giving only a type and an id performs a LOAD with no tag.
     */
    suspend operator fun invoke(
        supportType: TicketingSupportType,
        operationId: String,
        tag: Tag? = null,
        operationType: OperationType = OperationType.LOAD
    ): Result<StifOperationDetails> {

        val parameters =
            OperationParameters(
                sourceType = supportType.toSourceType(),
                operationId = operationId,
                tag = tag,
                operationType = operationType
            )

        return repository.writeOffer(parameters)
    }
}
