/*
 * Builds a pre-draw listener that reports each upcoming draw to the window callbacks.
 */
package capture

import android.view.ViewTreeObserver

class PreDrawListenerProvider(
    private val callbacks: WindowCallbacks
) : () -> ViewTreeObserver.OnPreDrawListener {

    override fun invoke(): ViewTreeObserver.OnPreDrawListener = ViewTreeObserver.OnPreDrawListener {
        callbacks.onDraw()
        // Returning true lets the draw pass go ahead.
        true
    }
}
