/*
 * Builds the RecyclerView adapter for stop rows. A single view-binding delegate inflates
 * ItemHeaderBinding, fills in the name and city, and forwards row clicks to the caller's lambda
 * with the clicked StopItem as receiver. AsyncListDifferDelegationAdapter diffs submitted lists
 * with StopItemCallback on a background thread.
 */
package crowdsourcing.stops

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemHeaderBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

object StopAdapterDelegates {
    /**
     * Every item in the list is a StopItem, so the type check accepts each position and this is
     * the adapter's only view type.
     */
    private fun createStopAdapterDelegate(onStopClick: StopItem.() -> Unit): AdapterDelegate<List<StopItem>> {
        return adapterDelegateViewBinding(
            ::inflateStopBinding,
            { item, _, _ -> item is StopItem },
            { holder: AdapterDelegateViewBindingViewHolder<StopItem, ItemHeaderBinding> ->
                bindStopDelegate(
                    onStopClick,
                    holder
                )
            },
            StopInflater
        )
    }

    private fun inflateStopBinding(
        inflater: LayoutInflater, root: ViewGroup
    ): ItemHeaderBinding {
        // attachToParent is false because the RecyclerView attaches item views itself.
        return ItemHeaderBinding.inflate(inflater, root, false)
    }

    private fun bindStopDelegate(
        onStopClick: StopItem.() -> Unit,
        holder: AdapterDelegateViewBindingViewHolder<StopItem, ItemHeaderBinding>
    ) {
        // The listener is registered once per holder, and it reads holder.item only when the view
        // is clicked, not when the listener is set.
        holder.binding.root.setOnClickListener { handleStopClick(onStopClick, holder, it) }
        holder.bind { bindStopItem(holder, it) }
    }

    private fun handleStopClick(
        onStopClick: StopItem.() -> Unit,
        holder: AdapterDelegateViewBindingViewHolder<StopItem, ItemHeaderBinding>,
        view: View
    ) {
        // holder.item is read at click time, so a recycled holder reports the item it currently
        // shows.
        holder.item.onStopClick()
    }

    private fun bindStopItem(
        holder: AdapterDelegateViewBindingViewHolder<StopItem, ItemHeaderBinding>,
        list: List<Any>
    ) {
        holder.binding.subtitleText.text = holder.item.name
        holder.binding.city.text = holder.item.city
        // Visibility is set in both branches because a recycled row may still be hidden from an
        // earlier item without a city.
        holder.binding.city.visibility =
            if (holder.item.city.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun createStopAdapter(
        onStopClick: StopItem.() -> Unit
    ): AsyncListDifferDelegationAdapter<StopItem> {
        return AsyncListDifferDelegationAdapter(StopItemCallback, createStopAdapterDelegate(onStopClick))
    }

    /**
     * One shared instance returns an inflater from each parent's context.
     */
    private object StopInflater : ((ViewGroup) -> LayoutInflater) {
        override fun invoke(parent: ViewGroup): LayoutInflater {
            return LayoutInflater.from(parent.context);
        }

    }
}
