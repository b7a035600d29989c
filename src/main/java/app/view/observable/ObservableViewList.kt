package app.view.observable

import android.view.View
import app.ui.window.ViewAttachListener
import java.util.concurrent.CopyOnWriteArrayList

class ObservableViewList private constructor() {
    val listeners: CopyOnWriteArrayList<ViewAttachListener> = CopyOnWriteArrayList()

    /**
     * Creates a [NotifyingViewList] instance
     *
     * This creates a custom type of logic [ArrayList] that will trigger
     * any [ViewAttachListener] attached to this instance when view are added/removed
     */
    private val views: NotifyingViewList = NotifyingViewList()

    /**
     * Copy of the views currently held by this list
     */
    val visibleViews: List<View>
        get() {
            return views.toList()
        }

    private inner class NotifyingViewList : ArrayList<View>() {
        override fun add(element: View): Boolean {
            // Listeners fire before the view is stored, so visibleViews read inside a listener
            // lacks it.
            listeners.forEach { it.onViewAttachedChanged(element, true) }
            return super.add(element)
        }

        override fun removeAt(index: Int): View {
            // Listeners fire only after removal; an invalid index throws before any is notified.
            return super.removeAt(index).also { removed ->
                listeners.forEach { it.onViewAttachedChanged(removed, false) }
            }
        }
    }

    companion object {
        fun create(): ObservableViewList {
            // Registers a callback with the shared registry that appends the views it receives.
            return ObservableViewList().also { viewList ->
                ViewListRegistry.shared.register { mViews ->
                    viewList.views.also { list -> mViews.forEach { list.add(it) } }
                }
            }
        }
    }
}
