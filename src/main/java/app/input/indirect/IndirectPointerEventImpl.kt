package app.input.indirect

import android.view.MotionEvent

/**
 * Implementation of [IndirectPointerEvent].
 *
 * @param changes A list of [IndirectPointerInputChange] that represents the state changes for the
 * pointers associated with this [IndirectPointerEvent].
 * @param action The action that occurred.
 */
internal class IndirectPointerEventImpl(
    override val changes: List<IndirectPointerInputChange>,
    internal val actionIndex: Int,
    override val action: IndirectPointerAction,
    internal val motionEvent: MotionEvent
) : IndirectPointerEvent {
    init {
        // An empty list fails here with IllegalArgumentException, so every event built through
        // this class carries at least one change.
        require(changes.isNotEmpty()) { "changes cannot be empty" }
    }
}
