package systembar

import android.view.Window
import android.view.WindowManager

class DisplayCutoutStyler : SystemBarStyler() {
    /**
     * Applies the [WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES]
     * to the display cutout mode.
     *
     * @param window The [Window] on which the modes are applied.
     */
    override fun applyCutoutMode(window: Window) {
        // Short-edges mode lets the window extend into cutouts on the short screen edges in both
        // orientations.
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
