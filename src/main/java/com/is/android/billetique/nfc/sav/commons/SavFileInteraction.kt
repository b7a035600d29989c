/*
 * Callback a SavFileViewHolder invokes when an attachment is removed.
 */
package com.`is`.android.billetique.nfc.sav.commons

interface SavFileInteraction {
    fun onRemove(item: SavFile)
}
