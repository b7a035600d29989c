/*
 * Turns purchase history records into a receipts request, one invoice per record, formatting every
 * date with toIso8601ExpandedString.
 */
@file:JvmName("ReceiptsRequestKt")

package com.app.idfm.maas.data.enterprise.support.request

import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.`is`.android.sharedextensions.toIso8601ExpandedString

/**
 * Keeps the list order; an empty list gives an empty invoices list.
 */
fun List<PurchaseHistory>.toReceiptRequest(): ReceiptsRequest {
    return ReceiptsRequest(
        invoices = this.map { it.toInvoice() }
    )
}

/**
 * Always builds a single-product invoice where price fills both the transaction total and the
 * product amount, whatever qty is; a missing start or end date stays null instead of being
 * formatted.
 */
fun PurchaseHistory.toInvoice(): ReceiptsRequest.Invoice {
    return ReceiptsRequest.Invoice(
        transaction = ReceiptsRequest.Transaction(
            orderId = this.orderId,
            purchaseDate = this.purchaseDate.toIso8601ExpandedString(),
            amountInclTaxes = this.price
        ),
        products = listOf(
            ReceiptsRequest.Product(
                name = this.productName,
                quantity = this.qty,
                amountInclTaxes = this.price,
                details = ReceiptsRequest.Details(
                    zoneMin = this.zoneMin,
                    zoneMax = this.zoneMax,
                    validityStart = this.startDate?.toIso8601ExpandedString(),
                    validityEnd = this.endDate?.toIso8601ExpandedString()
                )
            )
        )
    )
}
