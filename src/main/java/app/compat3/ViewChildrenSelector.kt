/*
 * Gives TreeIterator a ViewGroup's direct children; any other view returns null and is a leaf.
 */
package app.compat3

import android.view.View
import android.view.ViewGroup

object ViewChildrenSelector : (View) -> Iterator<View>? {
    override fun invoke(view: View): Iterator<View>? =
        (view as? ViewGroup)?.childrenSequence?.iterator()
}
