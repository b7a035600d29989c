package app.alerts2

import app.alerts2.AlertCategory
import app.alerts2.AlertContent
import app.alerts2.AlertItem
import app.alerts2.AlertLevel
import app.alerts2.HasAlertLevel
import app.text.TextValue

/**
 * Defaults to no alert level, order 0 and empty text. Callers must supply real content before
 * showing it.
 */
data class UnreadDocument(
    override val id: String = "UnreadDocument",
    override val category: AlertCategory = AlertCategory.UNREAD_DOCUMENT,
    override val alertLevel: AlertLevel? = null,
    val order: Int = 0,
    override val content: AlertContent = AlertContent(TextValue(""))
) : AlertItem, HasAlertLevel
