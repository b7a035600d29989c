package app.bottombar

import com.`is`.android.R

/**
 * Ids of the views that [NavigationController] adds to the toolbar and the app bar, so that it
 * finds and replaces them on the next update.
 */
object IdsNav {
    val toolbarCustom = R.id.nav_toolbar_custom
    val toolbarLogo = R.id.nav_toolbar_logo
    val toolbarLogoLayout = R.id.nav_toolbar_logo_layout
    val toolbarTitle = R.id.nav_toolbar_title
    val toolbarSubtitle = R.id.nav_toolbar_subtitle
    val toolbarActionView = R.id.nav_toolbar_action_view
    val appBarAbove = R.id.nav_app_bar_above
    val searchBar = R.id.nav_search_bar
    val searchMenu = R.id.nav_search_menu
}
