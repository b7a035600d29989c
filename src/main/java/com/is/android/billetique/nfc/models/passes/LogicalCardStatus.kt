/*
 * Six lifecycle states of a logical card, including backup and restore.
 */
package com.`is`.android.billetique.nfc.models.passes

enum class LogicalCardStatus {
    PERSONALIZED, REBUILT, BACKUP_IN_PROGRESS, BACKED_UP, RESTORED, UNUSABLE
}
