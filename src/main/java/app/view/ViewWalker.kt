/*
 * Walks a view tree depth-first and runs the action on each view the filter rejects; a filter
 * match skips that view and, for a group, its whole subtree.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import app.pool.Predicate

internal class ViewWalker(private val action: ViewAction<View>, private val filter: Predicate<View>) {

    fun visit(viewGroup: ViewGroup) {
        if (!filter.test(viewGroup)) {
            action.perform(viewGroup)
            for (i in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)
                // Only VISIBLE children are walked and other children are skipped with their
                // subtrees, while the root's own visibility is not checked.
                if (child.visibility == View.VISIBLE) {
                    if (child is ViewGroup) {
                        visit(child)
                    } else {
                        if (!filter.test(child)) {
                            action.perform(child)
                        }
                    }
                }
            }
        }

    }

}
