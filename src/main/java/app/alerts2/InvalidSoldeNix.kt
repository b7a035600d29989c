/*
 * Invalid-payment-means alert that is both a contract alert and a termination alert. It uses the
 * same alert icon and payment badge as FailedRefundInvoice, and with no arguments all instances
 * are equal.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import text.TextValue

data class InvalidSoldeNix(
    override val id: String = "InvalidSoldeNix",
    override val category: AlertCategory = AlertCategory.INVALID_PAYMENT_MEAN,
    override val content: AlertContent = AlertContent(
        title = TextValue(ResourceIds2.invalidSoldeNixText),
        icon = DrawableIds.alertIcon,
        badge = ResourceIds2.paymentBadge
    )
) : AlertItem.ContractAlert, AlertItem.TerminationAlert
