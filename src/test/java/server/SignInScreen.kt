package server

import app.config3.AppScreen
import com.`is`.android.stif.authentication.ui.login.AuthenticationMainFragment
import com.`is`.android.views.MainCalbeRio

/**
 * The started app's main activity on its MY_SPACE tab, with the tab's sign-in button tapped: the sign-in screen is
 * the current screen.
 */
fun openSignInFromMySpace(): MainCalbeRio {
    val activity = AppScreen.launch() as MainCalbeRio
    activity.navigationController.selectTab(activity.bottomTabs.indexOfFirst { it.first.name == "MY_SPACE" })
    idleUntil { AppScreen.findNode(activity, "Sign in") != null }
    check(AppScreen.click(activity, "Sign in")) { AppScreen.describe(activity) }
    idleUntil { activity.navigationController.currentFragment() is AuthenticationMainFragment }
    check(activity.navigationController.currentFragment() is AuthenticationMainFragment) { AppScreen.describe(activity) }
    return activity
}
