/*
 * Declares a per-user unpaid-bill alert with a fixed id, the UNPAID category and resource-based
 * content.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.resources3.LineDirection
import app.resources3.ResourceIds2
import app.text.TextValue

/**
 * It shares text and detail resources with UnpaidBill but differs in category and is typed only as
 * SubscriptionAlert.
 */
data class UserUnpaidBill(
    override val id: String = "UserUnpaidBill",
    override val category: AlertCategory = AlertCategory.UNPAID,
    override val content: AlertContent = AlertContent(
        TextValue(ResourceIds2.unpaidBillText),
        LineDirection.alertDefault,
        ResourceIds2.unpaidBillDetail
    )
) : AlertItem.SubscriptionAlert
