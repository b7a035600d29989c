/*
 * A purchase header that carries only the order id, purchase date and status required by
 * PurchaseItem.
 */
package com.`is`.android.billetique.nfc.models.purchase

import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import java.util.Date

data class PurchaseHistoryHeader(
    override val orderId: String,
    override val purchaseDate: Date,
    override val status: OperationStatus,
) : PurchaseItem(orderId, purchaseDate, status)
