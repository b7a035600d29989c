/*
 * Builds a RecyclerView adapter that diffs DirectionItem lists in the background with
 * DirectionItemDiffCallback. It renders Direction rows through a single view-binding delegate.
 * Each row shows the item's display text and passes taps to the caller's callback.
 */
package com.app.idfm.crowdsourcing.ui.direction

import com.app.idfm.crowdsourcing.data.model.Direction
import com.app.idfm.databinding.CrowdsourcingDirectionItemBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun directionsAdapter(
    onItemClicked: (Direction) -> Unit
): AsyncListDifferDelegationAdapter<DirectionItem> = AsyncListDifferDelegationAdapter(
    DirectionItemDiffCallback,
    directionDelegate(onItemClicked),
)

private fun directionDelegate(
    onItemClicked: (Direction) -> Unit
): AdapterDelegate<List<DirectionItem>> =
    adapterDelegateViewBinding<Direction, DirectionItem, CrowdsourcingDirectionItemBinding>(
        { layoutInflater, root -> CrowdsourcingDirectionItemBinding.inflate(layoutInflater, root, false) }
    ) {
        // The listener reads item at click time, so it reports whichever Direction the recycled
        // view is bound to at that moment.
        binding.root.setOnClickListener {
            onItemClicked(item)
        }
        bind {
            binding.directionOutwardText.text = item.display
        }
    }
