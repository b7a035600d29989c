/*
 * Unattached-contract alert that is both a contract alert and a termination alert. Its id, text,
 * icon and badge are fixed defaults, and a nullable alertLevel defaults to null, so default
 * instances are equal.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.alerts.model.AlertLevel
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import text.TextValue

data class HomeUnattachedContract(
    override val id: String = "HomeUnattachedContract",
    override val category: AlertCategory = AlertCategory.UNATTACHED_CONTRACT,
    override val content: AlertContent = AlertContent(
        title = TextValue(ResourceIds2.homeUnattachedContractText),
        icon = DrawableIds.alertIcon,
        badge = ResourceIds2.unattachedContractBadge
    ),
    override val alertLevel: AlertLevel? = null,
) : AlertItem.ContractAlert, AlertItem.TerminationAlert
