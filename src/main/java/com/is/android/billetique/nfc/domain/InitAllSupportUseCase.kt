/*
 * Initializes the supports through UgapRepository.initialize and passes on its list of per-support
 * init statuses unchanged.
 */
package com.`is`.android.billetique.nfc.domain

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository

class InitAllSupportUseCase(val repository: UgapRepository) {
    suspend operator fun invoke(): Result<List<SupportInitStatus>> = repository.initialize()
}
