/*
 * Alert for a failed refund invoice that is both a contract alert and a termination alert. Every
 * field has a default, so all instances built without arguments are equal.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import text.TextValue

data class FailedRefundInvoice(
    override val id: String = "FailedRefundInvoice",
    override val category: AlertCategory = AlertCategory.FAILED_REFUND_INVOICE,
    override val content: AlertContent = AlertContent(
        title = TextValue(ResourceIds2.failedRefundInvoiceText),
        icon = DrawableIds.alertIcon,
        badge = ResourceIds2.paymentBadge,
    ),
) : AlertItem.ContractAlert, AlertItem.TerminationAlert
