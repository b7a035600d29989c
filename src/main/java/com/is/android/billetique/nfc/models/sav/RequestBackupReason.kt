/*
 * Four backup request reasons, defined as bare constants with no attached values.
 */
package com.`is`.android.billetique.nfc.models.sav

enum class RequestBackupReason {
    SAW_INIT_BCK_LOST,
    SAV_INIT_BCK_SAVE,
    SAW_INIT_BCK_SOLD,
    SAV_RESTORE
}
