/*
 * Stores a SavedStateRegistryOwner as a tag on a view. The lookup walks from a view up through its
 * parents and returns the first tagged owner. It returns null once a parent is not a View.
 */
package app.savedstate

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner
import viewtree.findViewParent

internal fun View.findViewTreeOwner(): SavedStateRegistryOwner? {
    var currentView: View? = this
    while (currentView != null) {
        val owner = currentView.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner

        if (owner != null) {
            return owner
        }

        val parentView = currentView.findViewParent()

        currentView = if (parentView is View) {
            parentView
        } else {
            null
        }
    }
    return null
}

internal fun View.setViewTreeOwner(owner: SavedStateRegistryOwner?) =
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
