/*
 * Builds a touch dispatcher that reports each motion event to the window callbacks before
 * dispatching it.
 */
package capture

import app.ui.window.MotionEventDispatcher

class TouchListenerProvider(
    private val callbacks: WindowCallbacks
) : () -> MotionEventDispatcher {

    override fun invoke(): MotionEventDispatcher = MotionEventDispatcher { event, dispatch ->
        callbacks.onMotionEvent(event)
        // The event is still dispatched normally and its result returned unchanged, so observing
        // touches does not alter handling.
        val result = dispatch(event)
        result
    }
}
