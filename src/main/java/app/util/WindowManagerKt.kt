/*
 * On API 30 and later, subtracts the larger of the navigation-bar and cutout safe insets on each
 * side from the current window bounds. On older versions it returns whatever size Display.getSize
 * reports, without subtracting any insets here.
 */
package app.util

import android.graphics.Insets
import android.graphics.Point
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager

// Screen size without the navigation bars and the display cutout.
fun WindowManager.getRealScreenSize(): Point? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowInsets = currentWindowMetrics.windowInsets
        val insets = windowInsets.getInsets(WindowInsets.Type.navigationBars())
        val cutout = windowInsets.displayCutout

        val insetsCutout = if (cutout != null) {
            val safeInsets = Insets.of(
                cutout.safeInsetLeft,
                cutout.safeInsetTop,
                cutout.safeInsetRight,
                cutout.safeInsetBottom
            )

            // Takes the larger value on each side, so overlapping insets are not counted twice.
            // For example, a navigation bar with bottom 48 and a cutout with top 80 give top 80
            // and bottom 48, removing 128 from the height.
            Insets.max(insets, safeInsets)
        } else {
            insets
        }

        val insetsHorizontal = insetsCutout.right + insetsCutout.left
        val insetsVertical = insetsCutout.top + insetsCutout.bottom

        return Point(
            currentWindowMetrics.bounds.width() - insetsHorizontal,
            currentWindowMetrics.bounds.height() - insetsVertical
        )
    } else {
        val size = Point()
        defaultDisplay.getSize(size)

        return size
    }
}
