/*
 * Defines the pending-termination alert as a TerminationAlert with a fixed default id and
 * category. Its default content pairs the shared alert icon with its own text and button label.
 * With the default id, instances always match as one row.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.text.TextValue

internal data class PendingTermination(
    override val id: String = "PendingTermination",
    override val category: AlertCategory = AlertCategory.PENDING_TERMINATION,
    override val content: AlertContent = AlertContent(
        text = TextValue(ResourceIds2.pendingTerminationText),
        icon = DrawableIds.alertIcon,
        buttonText = ResourceIds2.pendingTerminationButtonText
    )
) : AlertItem.TerminationAlert
