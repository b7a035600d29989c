/*
 * Declares an unread-document alert that also carries an optional alert level through
 * HasAlertLevel.
 */
package app.alerts2

import app.alerts.model.AlertCategory
import app.alerts.model.AlertContent
import app.alerts.model.AlertItem
import app.alerts.model.AlertLevel
import app.alerts.model.HasAlertLevel
import app.text.TextValue

/**
 * alertLevel defaults to null and order to 0, and content gets only a TextValue, with no direction
 * or detail.
 */
data class UnreadDocument(
    override val id: String = "UnreadDocument",
    override val category: AlertCategory = AlertCategory.UNREAD_DOCUMENT,
    override val alertLevel: AlertLevel? = null,
    val order: Int = 0,
    override val content: AlertContent = AlertContent(TextValue(""))
) : AlertItem, HasAlertLevel
