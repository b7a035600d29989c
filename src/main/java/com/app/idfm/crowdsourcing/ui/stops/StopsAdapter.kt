/*
 * Builds the stops list adapter: lists are diffed off the main thread through StopDiffCallback,
 * and one view-binding delegate renders every row and reports taps.
 */
package com.app.idfm.crowdsourcing.ui.stops

import com.app.idfm.databinding.StopItemBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

internal fun stopsAdapter(
    onStopClick: (StopItem) -> Unit
): AsyncListDifferDelegationAdapter<StopItem> = AsyncListDifferDelegationAdapter(
    StopDiffCallback,
    stopItemDelegate(onStopClick)
)

private fun stopItemDelegate(
    onStopClick: (StopItem) -> Unit
): AdapterDelegate<List<StopItem>> {
    // Typed on StopItem itself, so this one layout handles every StopItem subtype.
    return adapterDelegateViewBinding<StopItem, StopItem, StopItemBinding>(
        { inflater, root -> StopItemBinding.inflate(inflater, root, false) }
    ) {

        // The listener is set once per view holder, and item is read at click time, so it reports
        // the stop currently bound.
        binding.root.setOnClickListener {
            onStopClick.invoke(item)
        }

        bind {
            with(binding) {
                stopName.text = item.name
                // City is nullable; a null clears the text instead of keeping an old value.
                city.text = item.city
            }
        }
    }
}
