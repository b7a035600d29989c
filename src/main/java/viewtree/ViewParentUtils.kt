package viewtree

import android.view.View
import android.view.ViewParent

/**
 * Returns the parent of this [View].
 *
 * If the view has no parent, the [ViewParent] stored as a tag by [setViewParentTag] is returned.
 *
 * @return The found [ViewParent] if available; `null` otherwise.
 */
fun View.findViewParent(): ViewParent? =
    this.parent
        ?: this.getTag(ViewTagKeys.parent) as? ViewParent

/**
 * Stores [parent] as a tag on this [View], to be returned by [findViewParent]
 * while the view has no parent.
 *
 * @param parent The [ViewParent] to associate with this view.
 */
fun View.setViewParentTag(parent: ViewParent?) {
    // Passing null clears the fallback. A real parent always wins over this tag. The key must be a
    // resource id, as View.setTag requires.
    this.setTag(ViewTagKeys.parent, parent)
}
