/*
 * Reads the contract from a support and extracts its Calypso identifier. It returns an empty
 * string when the read fails or the identifier is absent.
 */
package com.`is`.android.billetique.nfc.domain

import android.nfc.Tag
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.calberio.core.utilities.result.getOrNull
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.supports.toSourceType

class GetCardIdUseCase(val repository: UgapRepository) {

    /**
     * tag is optional and goes unchanged into ReadParameters.
     */
    suspend operator fun invoke(supportType: TicketingSupportType, tag: Tag? = null): String {
        // getOrNull maps a failed Result to null, so a failed read and a null calypsoId both end
        // as an empty string.
        return repository.getContract(ReadParameters(supportType.toSourceType(), tag)).getOrNull()?.calypsoId
            ?: ""
    }
}
