/*
 * Reads the full content of a ticketing support through the repository and returns the Result
 * unchanged. Read failures reach the caller, whereas the card-id use case turns them into an empty
 * string.
 */
package com.`is`.android.billetique.nfc.domain

import android.nfc.Tag
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.contracts.SupportContent
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.supports.toSourceType

class GetContractsUseCase(val repository: UgapRepository) {

    /**
     * supportType is mapped to the repository source type; the optional tag goes straight into
     * ReadParameters.
     */
    suspend operator fun invoke(supportType: TicketingSupportType, tag: Tag? = null): Result<SupportContent> {
        return repository.getContract(ReadParameters(supportType.toSourceType(), tag))
    }
}
