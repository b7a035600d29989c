package app.alerts.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.text.TextValue

/**
 * What an alert row shows: its text (or a title), an icon, and an optional button or badge label.
 */
data class AlertContent(
    val text: TextValue = TextValue(""),
    @DrawableRes val icon: Int? = null,
    @StringRes val buttonText: Int? = null,
    val title: TextValue? = null,
    @StringRes val badge: Int? = null,
)
