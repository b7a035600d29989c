package ui.flow

import kotlin.coroutines.Continuation

/**
 * Slot instances are kept and reused, so b must leave the slot takeable by a again.
 */
internal abstract class AbstractSharedFlowSlot<F> {
    /**
     * Returns true when this slot was taken for [flow].
     */
    abstract fun a(flow: F): Boolean

    /**
     * Releases this slot and returns the continuations to resume.
     */
    abstract fun b(flow: F): Array<Continuation<Unit>?>
}
