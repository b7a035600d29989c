package com.`is`.android.billetique.nfc.sav.ui.phone

import com.calberio.core.utilities.result.Result

/**
 * Synchronizes the last backup operation.
 *
 * This function runs the [syncLastBackup] use case.
 *
 * @return A [Result] containing [Unit] on success or an error on failure
 */
suspend fun SavSaveTicketsViewModel.runSyncLastBackup() : Result<Unit>{
    // Returns the sync result as is; no view state changes here.
    return syncLastBackup()
}
