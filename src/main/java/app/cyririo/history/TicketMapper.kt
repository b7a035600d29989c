package app.cyririo.history

import app.network.model.PurchaseHistoryResponse
import purchasehistory.PurchaseHistoryMsp
import app.purchasehistory.model.SupportType
import app.util.parseIsoOffset
import com.calberio.model.core.data.network.AppNetwork

/**
 * A missing required field or unknown support type throws; logoUrl is null for operators missing
 * from brands.
 */
fun PurchaseHistoryResponse.PurchaseResponse.toTicket(
    brands: Map<String, AppNetwork.Operator>
): PurchaseHistoryMsp = PurchaseHistoryMsp(
    date = parseIsoOffset(date!!),
    paymentId = paymentId!!,
    operatorId = operatorId!!,
    supportType = SupportType.valueOf(supportType!!),
    name = name!!,
    amount = amount!!,
    logoUrl = brands[operatorId]?.logoUrl,
)
