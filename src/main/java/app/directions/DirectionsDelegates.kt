/*
 * Builds the directions adapter. A view-binding delegate shows each DirectionItem's display text
 * and reports clicks, while DirectionItemDiffCallback drives the async list differ.
 */
package app.directions

import app.binding.ItemLabelBinding
import app.direction.DirectionItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun createDelegate(onItemClicked: (DirectionItem) -> Unit) =
    adapterDelegateViewBinding<DirectionItem, DirectionListItem, ItemLabelBinding>(
        { inflater, root -> ItemLabelBinding.inflate(inflater, root, false) }
    ) {
        // This is set once per view holder, and item is read at click time, so rebinding needs no
        // new listener.
        binding.root.setOnClickListener {
            onItemClicked(item)
        }
        bind {
            binding.labelText.text = item.display
        }
    }

fun createAdapterDelegate(onItemClicked: (DirectionItem) -> Unit) =
    AsyncListDifferDelegationAdapter(DirectionItemDiffCallback, createDelegate(onItemClicked))
