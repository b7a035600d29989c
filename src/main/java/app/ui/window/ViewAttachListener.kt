package app.ui.window

import android.view.View

/**
 * A listener that listens to view attach/detach events.
 */
internal fun interface ViewAttachListener {
    /**
     * Called when view attached/detached.
     */
    fun onViewAttachedChanged(view: View, isAttached: Boolean)
}
