/*
 * Puts every offset computation behind an optional DecorationLookup. The final getItemOffsets
 * reads the view's layout position and holder, asks shouldDecorate, and only then calls the
 * subclass's applyOffsets. Subclasses call the same shouldDecorate while drawing, so a skipped
 * item gets neither space nor paint.
 */
package app.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base [RecyclerView.ItemDecoration] allowing to add a condition to apply a decoration to some items
 * but not to others.
 */
abstract class ConditionalItemDecoration(
    private var decorationLookup: DecorationLookup?
) : RecyclerView.ItemDecoration() {

    final override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The cast expects the RecyclerView.LayoutParams that the RecyclerView gives its children.
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        val viewHolder = parent.getChildViewHolder(view)
        val itemCount = state.itemCount
        // When the lookup rejects the item, outRect is returned exactly as it was received.
        if (shouldDecorate(viewHolder, itemCount)) {
            applyOffsets(outRect, view, position, parent, state)
        }
    }

    protected abstract fun applyOffsets(
        outRect: Rect,
        view: View,
        position: Int,
        parent: RecyclerView,
        state: RecyclerView.State
    )

    /**
     * With no lookup, every item is decorated.
     */
    fun shouldDecorate(viewHolder: RecyclerView.ViewHolder, itemCount: Int): Boolean =
        decorationLookup?.shouldDecorate(viewHolder, itemCount) ?: true
}
