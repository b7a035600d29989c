package app.ui.window

import android.view.MotionEvent

/**
 * A dispatcher that dispatches motion event to the given [dispatch] function.
 */
internal interface MotionEventDispatcher {
    /**
     * Dispatch [motionEvent] to [dispatch].
     *
     * @return A [KeyDispatchResult] indicating [motionEvent] is consumed or not.
     */
    fun dispatchMotionEvent(
        motionEvent: MotionEvent,
        dispatch: (MotionEvent) -> KeyDispatchResult
    ): KeyDispatchResult
}
