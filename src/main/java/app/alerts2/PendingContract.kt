/*
 * Defines the pending-contract alert with a fixed default id and category, and default content
 * built from the shared alert icon and contractButtonText. With the default id, any two instances
 * count as the same row in AlertDiffCallback.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.text.TextValue

internal data class PendingContract(
    override val id: String = "PendingContract",
    override val category: AlertCategory = AlertCategory.PENDING_CONTRACT,
    override val content: AlertContent = AlertContent(
        text = TextValue(ResourceIds2.pendingContractText),
        icon = DrawableIds.alertIcon,
        buttonText = ResourceIds2.contractButtonText
    )
) : AlertItem.ContractAlert
