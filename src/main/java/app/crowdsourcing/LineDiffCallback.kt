/*
 * Lets DiffUtil delegate both comparisons to the old item's own LineModeItem methods, so each item
 * type defines its identity and content equality.
 */
package app.crowdsourcing

import androidx.recyclerview.widget.DiffUtil
import app.galteto.LineModeItem

public object LineDiffCallback : DiffUtil.ItemCallback<LineModeItem>() {
    public override fun areItemsTheSame(oldItem: LineModeItem, newItem: LineModeItem): Boolean {
        return oldItem.areItemsTheSame(newItem);
    }

    public override fun areContentsTheSame(oldItem: LineModeItem, newItem: LineModeItem): Boolean {
        return oldItem.areContentsTheSame(newItem);
    }
}
