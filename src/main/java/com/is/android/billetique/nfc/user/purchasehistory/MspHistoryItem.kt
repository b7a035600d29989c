/*
 * Defines purchase-history rows, either a dated Group holding its entries or a single
 * PurchaseHistory entry, each able to tell a list differ whether another row is the same row and
 * whether its content changed.
 */
package com.`is`.android.billetique.nfc.user.purchasehistory

import com.calberio.model.core.util.adapters.DiffComparator
import com.`is`.android.billetique.nfc.dal.models.purchase.SupportType
import java.util.Date

sealed class MspHistoryItem : DiffComparator<MspHistoryItem> {
    data class Group(
        val date: Date?,
        val list: MutableList<PurchaseHistory> = mutableListOf()
    ) :
        MspHistoryItem() {
        /**
         * Groups match by date alone, so two null-dated groups count as the same row.
         */
        override fun isTheSameAs(newItem: MspHistoryItem): Boolean = newItem is Group && newItem.date == date
        override fun hasTheSameContentAs(newItem: MspHistoryItem): Boolean = newItem is Group && newItem == this

    }

    data class PurchaseHistory(
        val externalId: String,
        val amount: Int,
        val iconUrl: String?,
        val operatorId: String,
        val supportType: SupportType,
        val name: String,
        val date: Date?
    ) : MspHistoryItem() {
        /**
         * Entries match by externalId only; the other fields count as content.
         */
        override fun isTheSameAs(newItem: MspHistoryItem): Boolean =
            newItem is PurchaseHistory && newItem.externalId == externalId

        override fun hasTheSameContentAs(newItem: MspHistoryItem): Boolean =
            newItem is PurchaseHistory && newItem == this
    }
}
