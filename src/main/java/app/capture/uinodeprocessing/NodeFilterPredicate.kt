/*
 * Accepts only UI nodes that have a scroller, filtering scrollable nodes.
 */
package app.capture.uinodeprocessing

import app.uinode.UiNode

object NodeFilterPredicate : (UiNode) -> Boolean {
    override fun invoke(node: UiNode): Boolean {
        return node.scroller != null
    }
}
