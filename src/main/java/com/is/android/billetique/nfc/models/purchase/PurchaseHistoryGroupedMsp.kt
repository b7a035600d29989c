/*
 * Groups PurchaseHistoryMsp entries under one date for a diffing list, where items count as the
 * same when their dates match and as unchanged only when all fields are equal.
 */
package com.`is`.android.billetique.nfc.models.purchase

import com.calberio.model.core.util.adapters.DiffComparator
import java.util.Date

data class PurchaseHistoryGroupedMsp(
    val date: Date?,
    val list: List<PurchaseHistoryMsp>
) : DiffComparator<PurchaseHistoryGroupedMsp> {
    override fun isTheSameAs(newItem: PurchaseHistoryGroupedMsp): Boolean =
        this.date == newItem.date

    override fun hasTheSameContentAs(newItem: PurchaseHistoryGroupedMsp): Boolean =
        this == newItem
}
