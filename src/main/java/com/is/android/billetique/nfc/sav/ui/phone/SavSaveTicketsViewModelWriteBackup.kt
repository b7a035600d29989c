/*
 * Extension functions on the view model that drive the device-backup step: one starts the backup
 * for the operation's pending operation, one syncs it by the operation's calypsoId, and one moves
 * the view to the write-backup error state.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.models.passes.DeviceBackupOperation
import kotlinx.coroutines.flow.update

internal suspend fun SavSaveTicketsViewModel.backupDevice(deviceBackupOperation: DeviceBackupOperation): Result<Unit> {
    // Combines the selected support's type, the pending operation's id and the last tag into one
    // use-case call and returns its Result as is.
    return backupUseCase(getSelectedSupport().type, deviceBackupOperation.pendingOperation.operationId, getLastTag())
}

internal fun SavSaveTicketsViewModel.syncBackupAfterWrite(deviceBackupOperation: DeviceBackupOperation) {
    syncBackup(deviceBackupOperation.calypsoId)
}

internal fun SavSaveTicketsViewModel.handleWriteBackupError(error: Result.Error) {
    _viewState.update { SavSaveTicketsState.Error.WriteBackup }
    // The state is read after the update, so the log shows the write-backup error state.
    Timber.d("Create backup error:  ${_viewState.value}")
}
