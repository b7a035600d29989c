/*
 * Pairs a pending operation with the Calypso card identifier it concerns.
 */
package com.`is`.android.billetique.nfc.dal.models.passes

import com.`is`.android.billetique.nfc.models.operations.PendingOperation

data class DeviceBackupOperation(
    val pendingOperation: PendingOperation,
    val calypsoId: String
)
