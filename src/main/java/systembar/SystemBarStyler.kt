package systembar

import android.view.View
import android.view.Window
import app.compat3.SystemBarsController
import app.compat3.WindowHelper

/**
 * Apply order: edge-to-edge layout first, then the bar colours, then the icon contrast that
 * depends on those colours.
 */
open class SystemBarStyler : BaseSystemBarStyler() {
    /**
     * Lays the window out edge to edge and applies the status bar and navigation bar styles.
     *
     * @param statusBarStyle The style to be applied to the status bar.
     * @param navigationBarStyle The style to be applied to the navigation bar.
     * @param window The [Window] on which the styles are applied.
     * @param view The [View] on which the styles are applied.
     * @param statusBarIsDark whether the status bar is dark.
     * @param navigationBarIsDark whether the navigation bar is dark.
     */
    override fun apply(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    ) {
        // Passing false lays content out behind the system bars, so views must handle the bar
        // insets themselves.
        WindowHelper.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = statusBarStyle.color(statusBarIsDark)
        window.navigationBarColor = navigationBarStyle.color(navigationBarIsDark)

        val insetsController = SystemBarsController(window, view)
        // Light bars take dark icons, so a dark bar is flagged as not light to keep its icons
        // readable.
        insetsController.setStatusBarsLight(!statusBarIsDark)
        insetsController.setNavigationBarsLight(!navigationBarIsDark)
    }
}
