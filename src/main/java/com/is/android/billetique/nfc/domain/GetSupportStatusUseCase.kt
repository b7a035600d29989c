package com.`is`.android.billetique.nfc.domain

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository

/**
 * Use case to get current status of the supports
 */
class GetSupportStatusUseCase(val repository: UgapRepository) {
    /**
     * Returns the repository result as is, so a failure reaches the caller unchanged.
     */
    suspend operator fun invoke(): Result<List<SupportInitStatus>> {
        return repository.getStatus()
    }
}
