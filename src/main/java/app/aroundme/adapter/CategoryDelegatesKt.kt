/*
 * Builds the RecyclerView adapter for category rows, each an icon and a title, and forwards taps
 * to a callback. createCategoryAdapterDelegate pairs CategoryDiffCallback with a single delegate
 * whose views are inflated as ImageTextBinding through CategoryInflaterFactory.
 * bindCategoryDelegate sets the click listener once per view holder and registers a bind block
 * that runs for each item, reading icon, colour and title from the item's category. A tap on a
 * selected row reports null and any other tap reports the row's category, so tapping the chosen
 * category again clears the choice.
 */
package app.aroundme.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.aroundme.R
import app.bitmap.DrawableTinter
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter as AlertAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding as AdapterDelegateList
import app.layout2.Categories
import logging.Logger2 as Logger
import app.resources4.DrawableIds
import app.transport.proximity.toIconAndColor
import app.transport.proximity.toStringResource
import app.ui.binding4.ImageTextBinding
import app.util.getColorStateList
import app.util.getDrawable
import category.CategoryItem

internal fun createCategoryAdapterDelegate(onCategoryClicked: (Categories.Category?) -> Unit) = AlertAdapterDelegate(

  CategoryDiffCallback,
  createCategoryDelegate(onCategoryClicked)

)

private typealias AdapterDelegateBinding = AdapterDelegateViewBindingViewHolder<CategoryItem.Mode, ImageTextBinding>

private fun createCategoryDelegate(onCategoryClicked: (Categories.Category?) -> Unit) = AdapterDelegateList<CategoryItem.Mode, CategoryItem.Mode, ImageTextBinding>(
  viewBinding = { inflater: LayoutInflater, root: ViewGroup ->

    inflateCategoryBinding(inflater, root)

  },
  on = { item, _, _ -> item is CategoryItem.Mode },
  block = { bindCategoryDelegate(onCategoryClicked, this) },
  layoutInflater = CategoryInflaterFactory
)

private fun inflateCategoryBinding(
  inflater: LayoutInflater,
  root: ViewGroup
) = ImageTextBinding.inflate(inflater, root, false)

private fun bindCategoryDelegate(
  onCategoryClicked: (Categories.Category?) -> Unit,
  delegate: AdapterDelegateBinding
): Unit {

  (delegate.binding).container.setOnClickListener(View.OnClickListener
  {

    // The item is read when the tap happens, not when the listener is set, so a recycled holder
    // reports the row it currently shows.
    onCategoryItemClick(delegate, onCategoryClicked, it)
  })

  delegate.bind {

    bindCategoryContent(delegate, it)

  }

}

private fun onCategoryItemClick(
  delegate: AdapterDelegateBinding,
  onCategoryClicked: (Categories.Category?) -> Unit,
  it: View?
) {
  val item = delegate.item

  // Only true counts as selected: tapping a selected row sends null, while false or null sends the
  // row's category.
  if (item.selectedState == true) {

    onCategoryClicked(null)

  } else {
    onCategoryClicked(item.category)
  }
}

private fun bindCategoryContent(
  delegate: AdapterDelegateBinding,
  payload: List<Any>
) {

  val  (colorRes,  iconRes) = (delegate.item).category.toIconAndColor()
  // With no colour resource the plain icon is shown untinted and the background is left untouched.
  if(colorRes != null) {
    val item = delegate.item
   val imageview = (delegate.binding).image
   applyCategoryIcon(item, imageview, colorRes, iconRes)
  }else{

    (delegate.binding).image.setImageResource(iconRes)

  }

  (delegate.binding
    ).title.setText(
    (delegate.item).category.toStringResource())

}


/**
 * Draws a category icon in one of two ways chosen by a boolean resource: tinting the icon and a
 * background drawable by hand, or setting the view's selected state with the plain icon and no
 * background.
 */
fun applyCategoryIcon(item: CategoryItem.Mode, imageview: ImageView, colorRes: Int, iconRes: Int){
  val map = HashMap<Pair<Int, ColorStateList?>, Any?>()
  val context = imageview.context
  val whiteColorStateList = ColorStateList.valueOf(Color.WHITE)
  val blackColorStateList = getColorStateList(context, R.color.map_marker_background_color)
  val colorStateList = getColorStateList(context, colorRes)
  if (context.resources.getBoolean(R.bool.lms_uses_single_category_icon)) {
    imageview.background = getDrawable(context, DrawableIds.iconBackground)
    // A null state is drawn like true, with the background tinted in the category colour and a
    // white icon; false clears the background tint and tints the icon with
    // map_marker_background_color.
    when (item.selectedState) {
      true , null ->{
        imageview.backgroundTintList = colorStateList
        val key2 = iconRes to whiteColorStateList
        val drawable = map.getOrPut(key2) {
          // mutate gives this drawable its own state, so the tint applied below does not spread to
          // other drawables loaded from the same resource.
          getDrawable(context, iconRes)?.apply { mutate() }
        } as Drawable?
        imageview.setImageDrawable(drawable)
        DrawableTinter.tint(imageview.drawable, whiteColorStateList)
        DrawableTinter.tint(imageview.background, colorStateList)
      }
      false -> {
        imageview.backgroundTintList = null
        val key = iconRes to blackColorStateList
        val drawable = map.getOrPut(key) { getDrawable(context, iconRes)?.apply { mutate() } } as Drawable?
        imageview.setImageDrawable(drawable)
        DrawableTinter.tint(imageview.drawable, blackColorStateList)
        DrawableTinter.tint(imageview.background, null)
      }

    }
  } else {
    Logger.i("Not manually handling things. Setting the selected state to ${item.selectedState}")
    // A null state counts as selected here too, matching the manual branch above.
    imageview.isSelected = item.selectedState ?: true
    imageview.setImageDrawable(getDrawable(context, iconRes))
    imageview.background = null
  }
}
