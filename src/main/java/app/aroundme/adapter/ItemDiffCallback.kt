package app.aroundme.adapter

import androidx.recyclerview.widget.DiffUtil
import app.diff.DiffItem
import app.feed.items.MapItem

object ItemDiffCallback : DiffUtil.ItemCallback<MapItem>(){
  override fun areItemsTheSame(oldItem: MapItem, newItem: MapItem): Boolean {
    return oldItem.isSameItemAs(newItem)
  }

  override fun areContentsTheSame(oldItem: MapItem, newItem: MapItem): Boolean {
   return oldItem.isSameAs(item = newItem)
  }

  override fun getChangePayload(oldItem: MapItem, newItem: MapItem): Any? {
    // Every old item must be a DiffItem, or this cast throws ClassCastException.
    return (oldItem as DiffItem).changePayload(item = newItem)
  }

}
