/*
 * Pairs a purchase history entry with a checked flag; this is the element type paged by
 * ReceiptsState.Data.
 */
package receipts

import purchasehistory.PurchaseHistoryEntry

data class PurchaseHistoryItem(
        val purchaseHistory: PurchaseHistoryEntry,
        val checked: Boolean
)
