package app.util.ui

import android.content.res.Resources

/** The system status bar. */
object StatusBar {
    /** Its height in pixels, from the platform dimension; 0 where the platform has none. */
    val height: Int
        get() {
            val res = Resources.getSystem()
            val id = res.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }
}
