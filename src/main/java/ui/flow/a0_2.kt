/*
 * An integer state flow that keeps its latest value; a0 adds a delta under the lock so that
 * concurrent changes aren't lost, e.g. 3 with a0(-1) emits 2.
 */
package ui.flow

import kotlinx.coroutines.flow.SharedFlowImpl
import kotlinx.coroutines.flow.StateFlow

internal class a0_2(initialValue: Int) : SharedFlowImpl<Int>(1, Int.MAX_VALUE, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST),
    StateFlow<Int> {
    override val value: Int get() = synchronized(this) { lastReplayedLocked }

    init {
        tryEmit(initialValue) // make initial value present
    }

    fun a0(delta: Int): Boolean = synchronized(this) {
        tryEmit(lastReplayedLocked + delta)
    }
}
