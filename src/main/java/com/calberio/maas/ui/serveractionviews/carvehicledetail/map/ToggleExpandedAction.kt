package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import q5.r_2
import v2.n2_2

/**
 * Click action that toggles the expanded flag held by [expanded].
 * Captures [expanded] and [measureState].
 */
class ToggleExpandedAction(
    private val expanded: n2_2<Boolean>,
    private val measureState: r_2,
) : () -> Unit {
    override fun invoke() {
        toggle()
    }

    /** Flip the expanded flag and pass `true` on to [measureState]. */
    fun toggle() {
        // The flag is flipped before measureState.j(true) runs.
        expanded.value = !(expanded.value as Boolean)
        measureState.j(true)
    }
}
