/*
 * Converts a PurchaseHistoryMsp into a PurchaseEntry field by field, with paymentId becoming the
 * entry's externalId.
 */
package purchasehistory2

import purchasehistory.PurchaseHistoryMsp

internal fun PurchaseHistoryMsp.toPurchaseEntry() =
    PurchaseHistoryItem.PurchaseEntry(
        externalId = this.paymentId,
        amount = this.amount,
        iconUrl = this.iconUrl,
        operatorId = this.operatorId,
        supportType = this.supportType,
        name = this.name,
        date = this.date,
    )
