package home.settings

import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a row hand its holder to whatever drives drag reordering.
 */
interface DragStartListener {
    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
