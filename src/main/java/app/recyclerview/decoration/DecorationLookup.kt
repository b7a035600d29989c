/*
 * Declares the per-item test of whether a decoration applies, given the view holder and the item
 * count.
 */
package app.recyclerview.decoration

import androidx.recyclerview.widget.RecyclerView

interface DecorationLookup {

    fun shouldDecorate(viewHolder: RecyclerView.ViewHolder, itemCount: Int): Boolean
}
