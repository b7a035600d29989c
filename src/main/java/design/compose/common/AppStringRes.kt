package design.compose.common

import androidx.annotation.StringRes
import design.R

/** String ids of the after-sales FAQ's labels, by the name the screens use. */
object AppStringRes {
    @StringRes
    val connect_list_connect_on_app_expanded: Int = R.string.connect_list_connect_on_app_expanded

    @StringRes
    val connect_list_connect_on_app_collapsed: Int = R.string.connect_list_connect_on_app_collapsed

    /** "Step N" of a journey card's spoken description. */
    @StringRes
    val stopLabel: Int = R.string.journey_card_step_label

    /** The next departures of a journey card's spoken description. */
    @StringRes
    val datesListLabel: Int = R.string.journey_card_next_departures

    /** Where the real-time departures go (the line's direction). */
    @StringRes
    val sourceLabel: Int = R.string.journey_card_departures_direction
}
