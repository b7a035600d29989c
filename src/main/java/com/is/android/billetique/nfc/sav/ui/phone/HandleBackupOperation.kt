package com.`is`.android.billetique.nfc.sav.ui.phone

import com.`is`.android.billetique.nfc.dal.models.passes.DeviceBackupOperation

/**
 * Writes a backup operation based on the provided [DeviceBackupOperation].
 *
 * This extension function on [SavSaveTicketsViewModel] is marked as internal,
 * meaning it can only be accessed within the same module.
 *
 * @param deviceBackupOperation The backup operation to be written
 */
internal fun SavSaveTicketsViewModel.handleBackupOperation(deviceBackupOperation: DeviceBackupOperation) {
    // Passes the operation to writeBackup as is; no view state is set here.
    writeBackup(deviceBackupOperation)
}
