/*
 * Builds the list adapter for station-pair history. It pairs a header delegate with a history row
 * delegate, and picks between them by each item's type. Updates are diffed off the main thread
 * through HistoryDiffCallback.
 */
package com.app.idfm.crowdsourcing.ui.selectstations

import com.app.idfm.databinding.TwoStationHistoryItemBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.databinding.TripFirstSearchLastTripSearchesHeaderBinding

/**
 * HistoryHeader items go to the header delegate and ScheduleTwoStationsItem items go to the
 * history delegate.
 */
fun historyAdapter(
    onHistoryClick: (ScheduleTwoStationsItem) -> Unit,
): AsyncListDifferDelegationAdapter<HistoryItem> =
    AsyncListDifferDelegationAdapter(
        HistoryDiffCallback,
        headerDelegate(),
        historyDelegate(onHistoryClick),
    )

private fun historyDelegate(onHistoryClick: (ScheduleTwoStationsItem) -> Unit) =
    adapterDelegateViewBinding<ScheduleTwoStationsItem, HistoryItem, TwoStationHistoryItemBinding>(
        { layoutInflater, root ->
            TwoStationHistoryItemBinding.inflate(layoutInflater, root, false)
        },
    ) {
        // The listener is set once per view holder but reads item when clicked, so it reports the
        // entry currently bound.
        binding.root.setOnClickListener { onHistoryClick(item) }

        bind {
            binding.fromName.text = item.scheduleTwoStationsHistory.startStation.name
            binding.toName.text = item.scheduleTwoStationsHistory.endStation.name
        }
    }

private fun headerDelegate() =
    adapterDelegateViewBinding<HistoryHeader, HistoryItem, TripFirstSearchLastTripSearchesHeaderBinding>(
        { layoutInflater, root ->
            TripFirstSearchLastTripSearchesHeaderBinding.inflate(layoutInflater, root, false)
        },
    ) {
        bind {
            // The header layout's root view is itself the text view receiving the title.
            binding.root.text = item.title
        }
    }
