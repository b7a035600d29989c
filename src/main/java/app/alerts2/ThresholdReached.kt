/*
 * Defines the threshold alert, which is both a ThresholdAlert and a TerminationAlert. It uses the
 * threshold icon rather than the shared alert icon, and adds order, defaulting to 0, and a
 * nullable alertLevel, defaulting to null. AlertDiffCallback ignores both of these fields, so
 * changing only order or alertLevel leaves the row unbound.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.alerts.model.AlertLevel
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.text.TextValue

internal data class ThresholdReached(
    override val id: String = "ThresholdReached",
    override val order: Int = 0,
    override val category: AlertCategory = AlertCategory.THRESHOLD_REACHED,
    override val content: AlertContent = AlertContent(
        text = TextValue(ResourceIds2.thresholdReachedText),
        icon = DrawableIds.thresholdIcon,
        buttonText = ResourceIds2.thresholdReachedButtonText
    ),
    override val alertLevel: AlertLevel? = null,
) : AlertItem.ThresholdAlert, AlertItem.TerminationAlert
