/*
 * Termination alert that shares the CANCELED_CONTRACT category with CanceledContract but has its
 * own id, text and badge. Every field has a default, and alertLevel is the only one left null.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.alerts.model.AlertLevel
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import text.TextValue

data class HomeCanceledContract(
    override val id: String = "HomeCanceledContract",
    override val category: AlertCategory = AlertCategory.CANCELED_CONTRACT,
    override val content: AlertContent = AlertContent(
        title = TextValue(ResourceIds2.homeCanceledContractText),
        icon = DrawableIds.alertIcon,
        badge = ResourceIds2.homeCanceledContractBadge
    ),
    override val alertLevel: AlertLevel? = null,
) : AlertItem.TerminationAlert
