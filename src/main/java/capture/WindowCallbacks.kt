/*
 * Holds the draw, layout and touch handlers for one window, plus the listeners that forward to
 * them.
 */
package capture

import android.view.MotionEvent

data class WindowCallbacks(
    val onDraw: () -> Unit,
    val onLayout: () -> Unit,
    val onMotionEvent: (MotionEvent) -> Unit
) {

    /**
     * Lazy, so each listener is built once and the same instance can later be found and removed.
     */
    val touchListener = lazy(TouchListenerProvider(this))
    val preDrawListener = lazy(PreDrawListenerProvider(this))
    val globalLayoutListener = lazy(GlobalLayoutListenerProvider(this))

}
