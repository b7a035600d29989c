/*
 * Reasons for linking the current device, from first install to purchase.
 */
package com.`is`.android.billetique.nfc.models.passes

enum class LinkCurrentDeviceFor {
    INIT_INSTALL, SAV_BACKUP_RECOVERY, RESTORE_PASSE, PURCHASE, OTHER
}
