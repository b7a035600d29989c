package purchasehistory

import diff.DiffItem
import purchase.SupportType
import java.util.Date
import n00.c_2

data class PurchaseHistoryMsp(
    @c_2("paymentId") val paymentId: String,
    @c_2("amount") val amount: Int,
    @c_2("iconUrl") val iconUrl: String?,
    @c_2("operatorId") val operatorId: String,
    @c_2("supportType") val supportType: SupportType,
    @c_2("name") val name: String,
    @c_2("date") val date: Date?
) : DiffItem<PurchaseHistoryMsp> {

    /**
     * Rows match by paymentId alone; changes to any other field show up only through the full
     * equality check below.
     */
    override fun areItemsTheSame(newItem: PurchaseHistoryMsp): Boolean = paymentId == newItem.paymentId

    override fun areContentsTheSame(newItem: PurchaseHistoryMsp): Boolean = this == newItem
}
