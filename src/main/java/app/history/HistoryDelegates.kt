/*
 * Builds the history list adapter from two delegates, one for HistoryHeader rows and one for
 * ScheduleTwoStationsItem rows, chosen per item by a type check. Each delegate inflates its view
 * binding without attaching it to the parent and registers an onBind callback that fills the text
 * views from the bound item. Payloads are ignored, so every rebind rewrites all text. Item rows
 * also forward clicks to the caller's callback, and HistoryDiffCallback decides which rows
 * changed.
 */
package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemSummaryBinding
import app.ui.binding.ItemHeaderBinding
import app.delegates.AdapterDelegateBinding
import app.delegates.AdapterDelegateList
import app.delegates.AlertAdapterDelegate
import app.delegates.AlertListDelegate

private fun createHeaderAdapter(): AlertListDelegate<List<HistoryListItem>> {
    // The predicate ignores its position and list arguments, so a row is a header exactly when its
    // item is a HistoryHeader.
    return AdapterDelegateList(::inflateHeader, { item, _, _ -> item is HistoryHeader }, ::bindHeader, ParentContextInflater)
}

private fun inflateHeader(inflater: LayoutInflater, parent: ViewGroup): ItemHeaderBinding {
    return ItemHeaderBinding.inflate(inflater, parent, false)
}

private fun bindHeader(binding: AdapterDelegateBinding<HistoryHeader, ItemHeaderBinding>) {
    binding.onBind { payloads -> bindHeaderText(binding, payloads) }
}

private fun bindHeaderText(binding: AdapterDelegateBinding<HistoryHeader, ItemHeaderBinding>, @Suppress("UNUSED_PARAMETER") payloads: List<Any>) {
    binding.binding.apply {
        root.text = binding.item.title
    }
}

/**
 * The two delegate predicates do not overlap, so each HistoryListItem subtype matches exactly one
 * delegate.
 */
internal fun createHistoryAdapter(onHistoryClick: (ScheduleTwoStationsItem) -> Unit): AlertAdapterDelegate<HistoryListItem> {
    return AlertAdapterDelegate(HistoryDiffCallback, createHeaderAdapter(), createItemAdapter(onHistoryClick))
}

private fun createItemAdapter(onHistoryClick: (ScheduleTwoStationsItem) -> Unit): AlertListDelegate<List<HistoryListItem>> {
    // onHistoryClick::bindItem makes the callback the receiver of the extension, which gives
    // AdapterDelegateList a one-argument bind function.
    return AdapterDelegateList(
        ::inflateItem,
        { item, _, _ -> item is ScheduleTwoStationsItem },
        onHistoryClick::bindItem,
        HistoryItemInflater
    )
}

private fun inflateItem(inflater: LayoutInflater, parent: ViewGroup): ItemSummaryBinding {
    return ItemSummaryBinding.inflate(inflater, parent, false)
}

private fun ((ScheduleTwoStationsItem) -> Unit).bindItem(binding: AdapterDelegateBinding<ScheduleTwoStationsItem, ItemSummaryBinding>) {
    // The listener reads binding.item when the click happens rather than capturing it at setup.
    binding.binding.root.setOnClickListener { this(binding.item) }
    binding.onBind { payloads -> bindItemText(binding, payloads) }
}

private fun bindItemText(binding: AdapterDelegateBinding<ScheduleTwoStationsItem, ItemSummaryBinding>, @Suppress("UNUSED_PARAMETER") payloads: List<Any>) {
    binding.binding.apply {
        // The start stop area goes into the label and the end stop area into the value text.
        labelText.text = binding.item.scheduleTwoStationsHistory.startStopArea.name
        valueText.text = binding.item.scheduleTwoStationsHistory.endStopArea.name
    }
}
