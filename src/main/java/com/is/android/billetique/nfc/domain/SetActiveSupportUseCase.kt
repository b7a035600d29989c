/*
 * Passes the chosen ticketing support type to the repository to make it active, and returns the
 * repository's result as is.
 */
package com.`is`.android.billetique.nfc.domain

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType

class SetActiveSupportUseCase constructor(
    val repository: UgapRepository
) {

    suspend operator fun invoke(support: TicketingSupportType): Result<Unit> {
        return repository.setActiveSupport(support)
    }
}
