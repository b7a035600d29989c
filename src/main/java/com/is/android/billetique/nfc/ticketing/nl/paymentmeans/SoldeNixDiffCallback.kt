/*
 * Lets DiffUtil match SoldeNix items by id and redraw a matched item when any of its fields
 * differ.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import androidx.recyclerview.widget.DiffUtil

object SoldeNixDiffCallback : DiffUtil.ItemCallback<SoldeNixItem>() {

    override fun areContentsTheSame(oldItem: SoldeNixItem, newItem: SoldeNixItem) = oldItem == newItem

    override fun areItemsTheSame(oldItem: SoldeNixItem, newItem: SoldeNixItem) = oldItem.id == newItem.id
}
