/*
 * Top-level helpers for PurchaseHistory, exposed to Java under the PurchaseHistoryKt class name:
 * one builds an entry from a card id and a status, the other maps an entry's status to a receipt
 * type.
 */
@file:JvmName("PurchaseHistoryKt")

package com.`is`.android.billetique.nfc.models.purchase

import com.`is`.android.billetique.nfc.dal.models.purchase.InvoiceReceiptType
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import java.util.Date

fun createPurchaseHistory(
    calypsoId: String,
    status: OperationStatus,
    hasQuantity: Boolean,
    supportType: TicketingSupportType,
): PurchaseHistory {
    // calypsoId fills both orderId and calypsoId, and every date is set to now. Quantity and price
    // are 0, product name and icon are empty, and support holds the enum name of supportType.
    return PurchaseHistory(
        Date(),
        calypsoId,
        status,
        calypsoId,
        0,
        null,
        "",
        Date(),
        Date(),
        hasQuantity,
        0,
        supportType.name,
        null,
        null,
        ""
    )
}

fun PurchaseHistory.getReceiptType(): InvoiceReceiptType {
    // Only REFUND gives a refund receipt; every other status gives CONFIRM.
    return when (this.status) {
        OperationStatus.REFUND -> InvoiceReceiptType.REFUND
        else -> InvoiceReceiptType.CONFIRM
    }
}
