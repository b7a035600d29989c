/*
 * Syncs the last backup for the support selected in the delegated init status. Only HCE reaches
 * the repository, and other types succeed at once.
 */
package com.`is`.android.billetique.nfc.domain

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType

class SyncLastBackupUseCase constructor(
    delegate: InitStatusDelegate,
    private val ugapRepository: UgapRepository
) : InitStatusDelegate by delegate {

    suspend operator fun invoke(): Result<Unit> {
        // The delegate must have selectedSupport set before this runs, or the call throws.
        return when (selectedSupport!!.type) {
            TicketingSupportType.HCE -> ugapRepository.syncHce()
            else -> Result.success(Unit)
        }
    }
}
