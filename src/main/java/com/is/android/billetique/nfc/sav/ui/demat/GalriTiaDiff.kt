/*
 * Compares SavItem entries for list diffing: rows match by title, and a matched row is rebound
 * when equals reports any difference.
 */
package com.`is`.android.billetique.nfc.sav.ui.demat

import androidx.recyclerview.widget.DiffUtil
import com.`is`.android.billetique.nfc.models.sav.SavItem

object GalriTiaDiff : DiffUtil.ItemCallback<SavItem>() {
    override fun areItemsTheSame(oldItem: SavItem, newItem: SavItem): Boolean {
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: SavItem, newItem: SavItem): Boolean {
        return oldItem == newItem
    }
}
