/*
 * Builds RecyclerView adapters for a hub list in which card items hold a nested list of operator
 * items. createMspAdapter renders both kinds at the top level, while each card view holder creates
 * its own inner adapter that renders only operator items. Both adapters diff with
 * MspItemDiffCallback off the main thread. Every click, whether on a card button or an operator
 * row, goes to the same onClickListener with the item bound at that moment.
 */
package com.app.idfm.maas.ui

import androidx.core.view.isVisible
import app.binding.CardButtonBinding
import app.binding.GuidelineCardBinding
import coil.load
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.feed.items2.HubItem
import util.setStateDescription

private fun createMspCardDelegate(
    onClickListener: (HubItem) -> Unit,
): AdapterDelegate<List<HubItem>> =
    adapterDelegateViewBinding<MspCardViewItem, HubItem, CardButtonBinding>(
        { inflater, root -> CardButtonBinding.inflate(inflater, root, false) },
    ) {
        // Created once per card view holder and reused across binds, so rebinding a recycled card
        // diffs the new operators against the previous card's list.
        val operatorAdapter = createOperatorAdapter(onClickListener)
        // Set once when the holder is created; item is read at click time, so it reports whichever
        // card is currently bound.
        binding.button.setOnClickListener {
            onClickListener(item)
        }
        bind {
            val alert = item
            binding.label.text = alert.title
            binding.list.adapter = operatorAdapter
            operatorAdapter.items = alert.items
            // Only the first action labels the button. A null actionResId leaves the text empty,
            // and with no actions the button is hidden.
            binding.button.isVisible = alert.actions.isNotEmpty()
            alert.actions.firstOrNull()?.let {
                binding.button.text = it.actionResId?.let { resId -> getString(resId) }
                binding.button.isVisible = true
            }
        }
    }

private fun createOperatorDelegate(
    onClickListener: (HubItem) -> Unit,
): AdapterDelegate<List<HubItem>> =
    adapterDelegateViewBinding<OperatorViewItem, HubItem, GuidelineCardBinding>(
        { inflater, root -> GuidelineCardBinding.inflate(inflater, root, false) },
    ) {
        binding.root.setOnClickListener {
            onClickListener(item)
        }
        binding.root.setStateDescription()
        bind {
            val operator = item
            binding.caption.text = operator.title
            binding.title.isVisible = operator.description != null
            binding.title.text = operator.description
            binding.image.load(operator.iconUrl)
            // Runs after the listener was set, so a row with no actions stops receiving clicks.
            binding.root.isClickable = operator.actions.isNotEmpty()
        }
    }

private fun createOperatorAdapter(onClickListener: (HubItem) -> Unit): AsyncListDifferDelegationAdapter<HubItem> =
    AsyncListDifferDelegationAdapter(MspItemDiffCallback, createOperatorDelegate(onClickListener))

fun createMspAdapter(onClickListener: (HubItem) -> Unit): AsyncListDifferDelegationAdapter<HubItem> =
    AsyncListDifferDelegationAdapter(MspItemDiffCallback, createOperatorDelegate(onClickListener), createMspCardDelegate(onClickListener))
