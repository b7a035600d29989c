package com.`is`.android.billetique.nfc.sav.ui.phone

/**
 * Handles what to do when a backup has been successfully synced.
 *
 * This function loads the pass details of the backed-up item.
 *
 * @param backedUpId The ID of the backed-up item that needs to be processed
 */
fun SavSaveTicketsViewModel.onBackupSynced(backedUpId: String) {
    // The same id is passed on to load the backed-up pass details.
    loadBackupPassDetails(backedUpId)
}
