package com.`is`.android.billetique.nfc.sav.ui.phone

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import kotlinx.coroutines.flow.update

/**
 * Handles backup creation errors by updating the view state and logging the error.
 *
 * @param error The error that occurred during the backup process
 * @see Result.Error
 */
fun SavSaveTicketsViewModel.onBackupError(error: Result.Error) {
    // The state is updated before logging, so the log shows the RequestBackup state.
    _viewState.update { SavSaveTicketsState.Error.RequestBackup }
    Timber.d("Create backup error:  " + _viewState.value)
}
