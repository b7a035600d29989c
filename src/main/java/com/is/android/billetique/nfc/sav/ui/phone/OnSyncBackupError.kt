package com.`is`.android.billetique.nfc.sav.ui.phone

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import kotlinx.coroutines.flow.update

/**
 * Handles synchronization error states in the SAV Save Tickets ViewModel.
 *
 * This function updates the view state to reflect a backup sync error and logs the current state.
 *
 * @param backedUpId The identifier of the backup that failed to sync
 * @param error The error that occurred during the sync operation
 *
 * @see SavSaveTicketsState.Error.SyncBackup
 */
fun SavSaveTicketsViewModel.onSyncBackupError(backedUpId: String, error: Result.Error) {
    // The backup id is kept in the error state; the error value itself is not stored.
    _viewState.update { SavSaveTicketsState.Error.SyncBackup(backedUpId) }
    // Logged after the update, so the message contains the SyncBackup state.
    Timber.d("Create backup error:  " + _viewState.value)
}
