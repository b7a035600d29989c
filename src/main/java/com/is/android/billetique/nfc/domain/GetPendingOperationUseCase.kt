/*
 * Asks the ugap repository for a support's pending operation, building the request parameters from
 * the support type mapped to a source type and an optional NFC tag.
 */
package com.`is`.android.billetique.nfc.domain

import android.nfc.Tag
import com.cysafen.sdk.ugap.retrieve.pending.operations.params.RetrievePendingOperationsParameters
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.operations.PendingOperation
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.supports.toSourceType

class GetPendingOperationUseCase(
    val repository: UgapRepository
) {
    /**
     * get pending operations
     */
    suspend operator fun invoke(supportType: TicketingSupportType, tag: Tag? = null): Result<PendingOperation> {
        // The tag is passed as null when the caller gives none, and the repository's Result is
        // returned unchanged.
        return repository.getPendingOperation(
            RetrievePendingOperationsParameters(
                sourceType = supportType.toSourceType(),
                tag = tag
            )
        )
    }
}
