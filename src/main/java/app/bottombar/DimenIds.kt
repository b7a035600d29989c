package app.bottombar

import com.`is`.android.R

/**
 * The sizes of the navigation shell's bars, read by [NavigationController].
 */
object DimenIds {
    val toolbar_height = R.dimen.nav_toolbar_height
    val tab_layout_height = R.dimen.nav_tab_layout_height
    val title_padding_start = R.dimen.nav_title_padding_start
    val action_view_margin = R.dimen.nav_action_view_margin
    val bottom_bar_height = R.dimen.nav_bottom_bar_height
    // The top padding of a screen's content under the toolbar.
    val contentTopPadding = R.dimen.content_top_padding
    val screenTopPadding = R.dimen.screen_top_padding
}
