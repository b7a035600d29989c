/*
 * Describes a node in a UI tree: its bounds, state flags, parent and child links, a PageScroller
 * and a ScrollTracker. NodeProvider wraps a View as a node.
 */
package app.uinode

import android.graphics.Rect
import android.view.View
import app.heatmap.ScrollTracker
import app.sdk.Debouncer

interface UiNode {

    val bounds: Rect

    /**
     * Compared with each child's index to decide which child is queued first.
     */
    val childIndex: Int?

    val childNodes: List<UiNode>

    val index: Int?

    val isEmptyOverlay: Boolean

    val isEnabled: Boolean

    val isFocusable: Boolean

    val isOverlay: Boolean

    val isScrollable: Boolean

    val isSelected: Boolean?

    val isVisible: Boolean

    val name: String

    val nodeId: Long

    val parent: UiNode?

    val position: Int

    val scroller: PageScroller

    val state: ScrollTracker

    /**
     * Used to tell children apart when one child is moved to the front of the queue.
     */
    val tag: Any

    val text: String

    fun getStateWith(debouncer: Debouncer): ScrollTracker

    interface NodeProvider {
        fun wrap(view: View): UiNode
        fun isSupported(): Boolean
    }

}
