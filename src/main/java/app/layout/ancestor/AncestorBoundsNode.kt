/*
 * Marks a modifier node that bringIntoView in this package picks as the nearest ancestor and
 * passes a child's coordinates and lazily computed bounds to.
 */
package app.layout.ancestor

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DelegatableNode

interface AncestorBoundsNode : DelegatableNode {
    suspend fun bringChildIntoView(
        childCoordinates: LayoutCoordinates,
        boundsProvider: () -> Rect?
    )
}
