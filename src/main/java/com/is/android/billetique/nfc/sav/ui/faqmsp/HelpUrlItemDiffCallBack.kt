/*
 * Gives the list differ its identity and content checks for help entries, delegating both to
 * HelpUrlItem.
 */
package com.`is`.android.billetique.nfc.sav.ui.faqmsp

import androidx.recyclerview.widget.DiffUtil

import com.`is`.android.billetique.nfc.models.faqmsp.HelpUrlItem

internal object HelpUrlItemDiffCallBack : DiffUtil.ItemCallback<HelpUrlItem>() {
    override fun areItemsTheSame(oldItem: HelpUrlItem, newItem: HelpUrlItem): Boolean = oldItem.isTheSameAs(newItem)
    /**
     * A false result here makes the adapter rebind the row in place.
     */
    override fun areContentsTheSame(oldItem: HelpUrlItem, newItem: HelpUrlItem): Boolean = oldItem.hasTheSameContentAs(newItem)
}
