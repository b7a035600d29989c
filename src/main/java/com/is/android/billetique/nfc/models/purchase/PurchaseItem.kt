/*
 * Sealed base of purchase entries, each carrying an order id, purchase date and operation status.
 */
package com.`is`.android.billetique.nfc.models.purchase

import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import java.util.Date

sealed class PurchaseItem(
    open val orderId: String,
    open val purchaseDate: Date,
    open val status: OperationStatus
)
