/*
 * Lists the actions offered on a pass media: declare loss or theft, restore tickets, or select.
 */
package com.`is`.android.billetique.nfc.models.passes

enum class PasseMediaAction {
    DECLARE_LOSS_OR_STOLEN,
    RESTORE_TICKETS,
    SELECT
}
