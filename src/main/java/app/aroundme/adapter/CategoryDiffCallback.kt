package app.aroundme.adapter

import androidx.recyclerview.widget.DiffUtil
import category.CategoryItem

/**
 * Treats two rows as the same row when they hold the very same category instance, and as unchanged
 * when their selection state is equal, since icon and title follow from the category.
 */
object CategoryDiffCallback : DiffUtil.ItemCallback<CategoryItem.Mode>() {

  override fun areItemsTheSame(oldItem: CategoryItem.Mode, newItem: CategoryItem.Mode): Boolean {
    return oldItem.category === newItem.category
  }

  override fun areContentsTheSame(oldItem: CategoryItem.Mode, newItem: CategoryItem.Mode): Boolean {
    return oldItem.selectedState == newItem.selectedState
  }


}
