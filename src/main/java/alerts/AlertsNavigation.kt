package alerts

import androidx.fragment.app.FragmentActivity
import app.bottombar.NavigationHandler
import com.app.idfm.feature.prilarel.ui.PrilaRelFragment

/**
 * Opens the alerts and notifications settings (the screen of the menu's ALERTS_NOTIFICATIONS entry) in [activity]'s
 * navigation; an activity without one opens nothing.
 */
fun openAlerts(activity: FragmentActivity) {
    (activity as? NavigationHandler)?.host?.navigateTo(PrilaRelFragment())
}
