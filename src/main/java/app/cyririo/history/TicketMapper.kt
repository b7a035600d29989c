package app.cyririo.history

import app.network.model.PurchaseHistoryMspResponse
import purchasehistory.PurchaseHistoryMsp
import com.`is`.android.billetique.nfc.dal.models.purchase.SupportType
import app.util.parseIsoOffset
import com.calberio.model.core.data.network.AppNetwork

/**
 * A missing required field or unknown support type throws; iconUrl is null for operators missing
 * from brands.
 */
fun PurchaseHistoryMspResponse.PurchaseResponse.toTicket(
    brands: Map<String, AppNetwork.Operator>
): PurchaseHistoryMsp = PurchaseHistoryMsp(
    date = date!!.parseIsoOffset(),
    paymentId = paymentId!!,
    operatorId = operatorId!!,
    supportType = SupportType.valueOf(supportType!!),
    name = name!!,
    amount = amount!!,
    iconUrl = brands[operatorId]?.logoUrl,
)
