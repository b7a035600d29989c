package com.`is`.android.billetique.nfc.sav.ui.phone

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.passes.DeviceBackupOperation

/**
 * Requests a device backup operation and returns its result.
 *
 * This is a suspendable function that wraps the backup request operation.
 * It should be called from a coroutine context.
 *
 * @return Result containing either a [DeviceBackupOperation] on success or an error wrapped in [Result.Error]
 */
suspend fun SavSaveTicketsViewModel.fetchBackupOperation(): Result<DeviceBackupOperation> {
    // Returns the request result as is; success and error handling happen elsewhere, and no view
    // state is set here.
    return requestBackup()
}
