package ui.layout

import j4.a0_2
import ui.layout.g_2

interface LayoutChangeListener: g_2 {
    /**
     * Both callbacks default to no-ops, so implementers override only what they need.
     */
    fun onSizeChanged(size: Long) {}

    fun onGloballyPositioned(coordinates: a0_2) {}
}
