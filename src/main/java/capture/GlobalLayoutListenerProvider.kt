/*
 * Builds a global layout listener that forwards each layout pass to the window callbacks' layout
 * handler.
 */
package capture

import android.view.ViewTreeObserver

class GlobalLayoutListenerProvider(
    private val callbacks: WindowCallbacks
) : () -> ViewTreeObserver.OnGlobalLayoutListener {

    override fun invoke(): ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        callbacks.onLayout()
    }
}
