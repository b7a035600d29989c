/*
 * Keeps the current screen width and height in pixels, reading them from the default display into
 * the shared DisplayMetrics once at construction and again on each configuration change. Listeners
 * are notified only while the "exposure_metrics" flag is active. Low-memory callbacks are passed
 * on to the state manager's active tracker.
 */
package app.exposure

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager
import app.di12.AppContainer
import app.settings.core.TrackingStateManager
import featureflags.isFeatureActive

class ScreenSizeTracker(val trackingStateManager: TrackingStateManager, val application: Application, val metrics: DisplayMetrics) :
    ComponentCallbacks {

    interface SizeChangeListener {
        fun onSizeChanged(width: Int, height: Int)
    }

    val sizeListeners: MutableList<SizeChangeListener> = mutableListOf()
    /**
     * Both stay 0 when no WindowManager was available at construction.
     */
    var screenWidth: Int = 0
    var screenHeight: Int = 0

    init {
        getScreenDimension()?.let { (width, height) ->
            screenWidth = width
            screenHeight = height
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (AppContainer.getInstance().isFeatureActive("exposure_metrics")) {
            // With no WindowManager, returning here keeps the old size and notifies no one.
            val (width, height) = getScreenDimension() ?: return
            // Listeners are only notified when the screen size actually changed
            if (screenWidth != width || screenHeight != height) {
                screenWidth = width
                screenHeight = height
                for (listener in sizeListeners) listener.onSizeChanged(screenWidth, screenHeight)
            }
        }
    }

    override fun onLowMemory() {
        trackingStateManager.activeTracker?.onLowMemory()
    }

    private fun getScreenDimension(): Pair<Int, Int>? {
        val wm = application.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return null
        // Fills the injected metrics object in place, so it always holds the latest reading.
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels to metrics.heightPixels
    }
}
