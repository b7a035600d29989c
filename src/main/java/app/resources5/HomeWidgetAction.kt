package app.resources5

import app.resources6.BikeResIds
import app.text.TextValue

/**
 * Each subtype selects what HomeWidgetRow draws at the row's end. Its when covers this sealed set,
 * so new subtypes need a branch there.
 */
sealed interface HomeWidgetAction {

    class BadgeAction : HomeWidgetAction {
        val badgeCount: Int? get() = throw NullPointerException()
    }

    /**
     * Action rendered as an outlined button showing [customActionName].
     *
     * @param customActionName Text shown on the button
     * @param contentDescription Accessibility description (the button text is used when null)
     */
    data class CustomAction(
        val customActionName: TextValue,
        val contentDescription: String?
    ) : HomeWidgetAction

    data class MoreOptions(
        val moreIconRes: Int = BikeResIds.moreIcon,
        val contentDescription: String,
    ) : HomeWidgetAction
}
