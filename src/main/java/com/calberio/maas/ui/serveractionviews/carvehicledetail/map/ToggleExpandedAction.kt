package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.compose.runtime.MutableState

/**
 * Click action that toggles the expanded flag held by [expanded].
 * Captures [expanded] and [measureState].
 */
class ToggleExpandedAction(
    private val expanded: MutableState<Boolean>,
    private val measureState: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        toggle()
    }

    /** Flip the expanded flag and pass `true` on to [measureState]. */
    fun toggle() {
        // The flag is flipped before measureState.knownDirty = true runs.
        expanded.value = !(expanded.value as Boolean)
        measureState.knownDirty = true
    }
}
