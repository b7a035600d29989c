/*
 * Builds backup parameters from the support type, operation ID and optional NFC tag, then returns
 * the repository's backup result unchanged.
 */
package com.`is`.android.billetique.nfc.domain

import android.nfc.Tag
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.supports.toSourceType

class BackupDeviceUseCase(
    val repository: UgapRepository
) {

    suspend operator fun invoke(
        supportType: TicketingSupportType,
        operationId: String,
        tag: Tag? = null
    ): Result<Unit> {
        // The operation type is always PARK whatever the support type, and the tag stays null
        // unless the caller passes one.
        val parameters = OperationParameters(
            sourceType = supportType.toSourceType(),
            operationId = operationId,
            tag = tag,
            operationType = OperationType.PARK
        )
        return repository.backup(parameters)
    }

}
