/*
 * Fixed set of six choices for filtering media entries.
 */
package com.`is`.android.billetique.nfc.models.passes

enum class MediaTypeFilter {
    MY_DEVICES,
    BACKUPS,
    LOST_STOLEN,
    BACKUP_RECOVERY,
    DEVICE_RECOVERY,
    INSTALL_BACKUP
}
