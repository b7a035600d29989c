/*
 * Declares an alert for an unloaded contract. Its defaults give a fixed id, its category, and
 * content built from resource text, the default alert line direction and a detail resource.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.resources3.LineDirection
import app.resources3.ResourceIds2
import app.text.TextValue

/**
 * It implements both TerminationAlert and SubscriptionAlert, so one instance fits either alert
 * type.
 */
data class UnloadedContract(
    override val id: String = "UnloadedContract",
    override val category: AlertCategory = AlertCategory.UNLOADED_CONTRACT,
    override val content: AlertContent = AlertContent(
        TextValue(ResourceIds2.unloadedContractText),
        LineDirection.alertDefault,
        ResourceIds2.unloadedContractDetail
    )
) : AlertItem.TerminationAlert, AlertItem.SubscriptionAlert
