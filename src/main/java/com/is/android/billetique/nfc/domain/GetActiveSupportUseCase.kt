/*
 * Returns the repository's active-support result directly; a success can still carry a null
 * support type.
 */
package com.`is`.android.billetique.nfc.domain

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType

class GetActiveSupportUseCase(
    private val repository: UgapRepository
) {

    suspend operator fun invoke(): Result<TicketingSupportType?> {
        return repository.getActiveSupport()
    }

}
