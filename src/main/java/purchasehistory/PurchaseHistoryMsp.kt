/*
 * A single MSP payment, deserialized by Gson from JSON keys matching each property, and diffed by
 * payment id.
 */
package purchasehistory

import app.diff.DiffItem
import com.`is`.android.billetique.nfc.dal.models.purchase.SupportType
import java.util.Date
import com.google.gson.annotations.SerializedName

data class PurchaseHistoryMsp(
    @SerializedName("paymentId") val paymentId: String,
    @SerializedName("amount") val amount: Int,
    @SerializedName("iconUrl") val iconUrl: String?,
    @SerializedName("operatorId") val operatorId: String,
    @SerializedName("supportType") val supportType: SupportType,
    @SerializedName("name") val name: String,
    @SerializedName("date") val date: Date?
) : DiffItem<PurchaseHistoryMsp> {

    /**
     * Same payment id means same row even if amount or date changed.
     */
    override fun areItemsTheSame(newItem: PurchaseHistoryMsp): Boolean = paymentId == newItem.paymentId

    /**
     * Data-class equality compares all seven fields.
     */
    override fun areContentsTheSame(newItem: PurchaseHistoryMsp): Boolean = this == newItem
}
