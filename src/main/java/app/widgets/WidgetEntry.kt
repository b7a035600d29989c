package app.widgets

import androidx.annotation.DrawableRes
import app.bottombar.NavFragment
import app.layout2.WidgetType
import app.text.TextValue

/**
 * The header of one widget of the home list: an optional [icon], its [title], an optional [action]
 * button and the widget [type] the list is ordered by.
 */
data class WidgetEntry(
    @DrawableRes val icon: Int?,
    val title: TextValue,
    val action: Button?,
    val type: WidgetType?,
) {
    /** The header's button: its label and what a click does from the fragment showing the list. */
    data class Button(val label: TextValue, val onClick: (NavFragment) -> Unit)
}
