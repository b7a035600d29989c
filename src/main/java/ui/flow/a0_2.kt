package ui.flow

import ti1.h0_2
import ti1.q0_2

internal class a0_2(initialValue: Int) : h0_2<Int>(1, Int.MAX_VALUE, si1.a_2.DROP_OLDEST),
    q0_2<Int> {
    override val value: Int get() = synchronized(this) { M() as Int }

    init {
        a(initialValue) // make initial value present
    }

    /**
     * Read and update happen under one lock, so concurrent deltas are never lost.
     */
    fun a0(delta: Int): Boolean = synchronized(this) {
        a((M() as Int) + delta)
    }
}
