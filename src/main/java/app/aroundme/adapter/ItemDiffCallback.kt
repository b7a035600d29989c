/*
 * Diffs feed items by handing identity, content and change-payload checks to MapItem2's own
 * methods, so each item decides how it is matched, whether it changed, and what partial rebind it
 * needs.
 */
package app.aroundme.adapter

import androidx.recyclerview.widget.DiffUtil
import app.feed.items.MapItem2

object ItemDiffCallback : DiffUtil.ItemCallback<MapItem2>(){
  override fun areItemsTheSame(oldItem: MapItem2, newItem: MapItem2): Boolean {
    return oldItem.areItemsTheSame(newItem)
  }

  override fun areContentsTheSame(oldItem: MapItem2, newItem: MapItem2): Boolean {
   return oldItem.areContentsTheSame(newItem = newItem)
  }

  override fun getChangePayload(oldItem: MapItem2, newItem: MapItem2): Any? {
    // Each row says what changed (DiffItem); null rebinds the whole row.
    return oldItem.getChangePayload(item = newItem)
  }

}
