/*
 * Header row overriding the base's orderId and status and re-exposing its purchase date as
 * non-null.
 */
package purchasehistory

import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import java.util.Date

data class PurchaseHistoryHeader(
    override val orderId: String,
    val purchaseDate: Date,
    override val status: OperationStatus
) : PurchaseHistoryBase(orderId, purchaseDate, status)
