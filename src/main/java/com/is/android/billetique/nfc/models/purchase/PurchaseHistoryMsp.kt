/*
 * Holds one purchase-history entry and lets DiffComparator users compare entries by identity and
 * by content.
 */
package com.`is`.android.billetique.nfc.models.purchase

import com.calberio.model.core.util.adapters.DiffComparator
import com.`is`.android.billetique.nfc.dal.models.purchase.SupportType
import java.util.Date

data class PurchaseHistoryMsp(
    val paymentId: String,
    val amount: Int,
    val iconUrl: String?,
    val operatorId: String,
    val supportType: SupportType,
    val name: String,
    val date: Date?,
) : DiffComparator<PurchaseHistoryMsp> {
    /**
     * Identity rests on paymentId alone, so two entries with one payment but other fields count as
     * one changed item.
     */
    override fun isTheSameAs(newItem: PurchaseHistoryMsp): Boolean {
        return paymentId == newItem.paymentId
    }

    /**
     * Data-class equality compares all seven constructor fields.
     */
    override fun hasTheSameContentAs(newItem: PurchaseHistoryMsp): Boolean {
        return this == newItem
    }
}
