/*
 * Declares an unpaid-bill alert whose defaults give a fixed id, the UNPAID_BILL category and
 * content made from resource-based text and detail.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.resources3.LineDirection
import app.resources3.ResourceIds2
import app.text.TextValue

/**
 * It is typed as both ContractAlert and TerminationAlert, and it uses the same text and detail
 * resources as UserUnpaidBill.
 */
data class UnpaidBill(
    override val id: String = "UnpaidBill",
    override val category: AlertCategory = AlertCategory.UNPAID_BILL,
    override val content: AlertContent = AlertContent(
        TextValue(ResourceIds2.unpaidBillText),
        LineDirection.alertDefault,
        ResourceIds2.unpaidBillDetail
    )
) : AlertItem.ContractAlert, AlertItem.TerminationAlert
