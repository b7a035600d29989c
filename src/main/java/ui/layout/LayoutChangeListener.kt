/*
 * Modifier-node listener for size and position changes; both hooks default to doing nothing.
 */
package ui.layout

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DelegatableNode

interface LayoutChangeListener: DelegatableNode {
    fun onSizeChanged(size: Long) {}

    fun onGloballyPositioned(coordinates: LayoutCoordinates) {}
}
