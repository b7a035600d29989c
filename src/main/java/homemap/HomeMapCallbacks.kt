/*
 * Supplies the home screen's floating action button configuration, with a color resolved from
 * ColorIds, an icon from HomeFabIcons, and a click listener.
 */
package homemap

import android.app.Activity
import android.view.View
import app.bottombar.FabConfig
import app.resources4.ColorIds
import app.util.resolveColor
import com.calberio.pribevio.ui.home.HomeActivityBinder
import homeicons.HomeFabIcons
import homenavigation.HomeNavigator

class HomeMapCallbacks : HomeActivityBinder {
    override fun createHomeScreen(activity: Activity): FabConfig {
        return FabConfig.FabConfigBuilder()
            .withColor(activity.resolveColor(ColorIds.fabColor))
            .withIcon(HomeFabIcons.fabIcon)
            .withClickListener { view ->
                onViewClick(activity, view)
            }
            .build()
    }

    private companion object {
        fun onViewClick(activity: Activity, view: View) {
            // Each click hands the activity to HomeNavigator.navigate.
            HomeNavigator.navigate(activity)
        }
    }
}
