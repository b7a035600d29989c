package app.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.feed.items.MapItem2
import app.feed.items.NearbyItem
import app.layout2.Categories
import app.res.IdRes
import app.ui.binding4.ImageTextBinding
import category.CategoryItem
import com.calberio.core.util.DistanceFormatter
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The around-me list (AroundMeBottomSheetFragment): the row of categories first, then one row per
 * nearby item with its icon, title and distance; a tap on an item row goes to onFollowClick.
 */
object AdapterDelegates {

    /**
     * [selectItem] gets the category tapped in the category row, or null when the selected one is
     * tapped again; [sharedPool] is the category row's view pool.
     */
    fun createMainAdapter(
        selectItem: (Categories.Category?) -> Unit,
        onFollowClick: (MapItem2) -> Unit,
        sharedPool: RecyclerView.RecycledViewPool,
    ): AsyncListDifferDelegationAdapter<MapItem2> = AsyncListDifferDelegationAdapter(
        ItemDiffCallback,
        createCategoryRowDelegate(selectItem, sharedPool),
        createNearbyItemDelegate(onFollowClick),
    )

    private class CategoryRowBinding(val list: RecyclerView) : ViewBinding {
        override fun getRoot() = list
    }

    private fun createCategoryRowDelegate(
        selectItem: (Categories.Category?) -> Unit,
        sharedPool: RecyclerView.RecycledViewPool,
    ) = adapterDelegateViewBinding<CategoryItem, MapItem2, CategoryRowBinding>(
        { _: LayoutInflater, parent: ViewGroup ->
            CategoryRowBinding(RecyclerView(parent.context).apply {
                id = IdRes.categoryRecyclerView
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
                setRecycledViewPool(sharedPool)
            })
        }
    ) {
        val categories = createCategoryAdapterDelegate(selectItem)
        binding.list.adapter = categories
        bind { categories.items = item.items }
    }

    private fun createNearbyItemDelegate(onFollowClick: (MapItem2) -> Unit) =
        adapterDelegateViewBinding<NearbyItem, MapItem2, ImageTextBinding>(
            { inflater, parent -> ImageTextBinding.inflate(inflater, parent, false) }
        ) {
            binding.container.setOnClickListener { onFollowClick(item) }
            bind {
                val card = item.createCard()
                binding.image.setImageResource(card.iconRes)
                binding.title.text = "${card.title.resolve(context)} · ${DistanceFormatter.format(context, card.distance)}"
            }
        }
}
