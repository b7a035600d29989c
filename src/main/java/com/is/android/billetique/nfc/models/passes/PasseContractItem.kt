/*
 * Declares the display fields that every pass contract item exposes, including the restore and
 * save flags.
 */
package com.`is`.android.billetique.nfc.models.passes

interface PasseContractItem {
    val titleName: String?
    val iconRes: String?
    val zones: String?
    val restorable: Boolean
    val saveable: Boolean
}
