/*
 * Purchases grouped by date, compared for list diffing.
 */
package purchasehistory

import app.diff.DiffItem
import java.util.Date

data class PurchaseHistoryGroupedMsp(
    val date: Date?,
    val list: List<PurchaseHistoryMsp>
) : DiffItem<PurchaseHistoryGroupedMsp> {

    /**
     * Groups sharing a date, null included, count as the same item.
     */
    override fun areItemsTheSame(newItem: PurchaseHistoryGroupedMsp): Boolean = date == newItem.date

    override fun areContentsTheSame(newItem: PurchaseHistoryGroupedMsp): Boolean = this == newItem
}
