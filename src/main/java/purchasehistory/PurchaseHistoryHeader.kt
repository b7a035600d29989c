package purchasehistory

import purchase.PurchaseStatus
import java.util.Date

/**
 * Narrows purchaseDate to non-null and passes the same value to the base.
 */
data class PurchaseHistoryHeader(
    override val orderId: String,
    val purchaseDate: Date,
    override val status: PurchaseStatus
) : PurchaseHistoryBase(orderId, purchaseDate, status)
