/*
 * Builds a RecyclerView adapter that diffs lists of RocketHubItem off the main thread and shows
 * them as either single cards or titled groups of cards. Each group holds a nested adapter of
 * single cards. The same click callback is passed down to every level, so taps on nested cards and
 * on a group's action button reach the caller.
 */
package com.app.idfm.maas.ui

import android.view.View
import androidx.core.view.isVisible
import coil.load
import com.app.idfm.databinding.MspCardListItemBinding
import com.app.idfm.databinding.MspCardRecyclerItemBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.feature.rocket.RocketHubItem
import com.`is`.android.sharedextensions.setAccessibilityAsButton

fun rocketServicesAdapter(onClickListener: (RocketHubItem) -> Unit) =
    AsyncListDifferDelegationAdapter(
        RocketHubDiffCallback,
        cardListItemDelegate(onClickListener),
        cardListDelegate(onClickListener)
    )

/**
 * Handles OperatorItem entries. The listener is set once per view holder and reads the currently
 * bound item when tapped.
 */
private fun cardListItemDelegate(onClickListener: (RocketHubItem) -> Unit) = adapterDelegateViewBinding<OperatorItem, RocketHubItem, MspCardListItemBinding>(
    { inflater, parent -> MspCardListItemBinding.inflate(inflater, parent, false) }
) {
    binding.rootView.setOnClickListener {
        onClickListener.invoke(item)
    }
    binding.rootView.setAccessibilityAsButton()
    bind {
        binding.apply {
            title.text = item.title
            description.isVisible = item.description != null
            description.text = item.description
            icon.load(item.iconUrl)
            // Placed after setOnClickListener so that cards without actions are not clickable.
            rootView.isClickable = item.actions.isNotEmpty()
        }
    }
}

private fun cardListDelegate(onClickListener: (RocketHubItem) -> Unit) = adapterDelegateViewBinding<MspCardViewItem, RocketHubItem, MspCardRecyclerItemBinding>(
    { inflater, parent -> MspCardRecyclerItemBinding.inflate(inflater, parent, false) }
) {
    // Created once per view holder and reused on every bind; setItems replaces the nested list.
    val adapter = listCardsAdapter(onClickListener)
    binding.actionButton.setOnClickListener { onClickListener(item) }
    bind {
        binding.apply {
            title.text = item.title
            list.adapter = adapter
            adapter.setItems(item.items)
            // Reset on every bind because recycled holders may still show a previous item's
            // button. Only the first action is shown.
            actionButton.visibility = View.GONE
            item.actions.firstOrNull()?.let {
                // Left with no text when the action has no resource id.
                actionButton.text = it.actionResName?.let { resId -> getString(resId) }
                actionButton.visibility = View.VISIBLE
            }
        }
    }
}

/**
 * Nested lists use only the single-card delegate, so groups cannot contain other groups.
 */
private fun listCardsAdapter(onClickListener: (RocketHubItem) -> Unit) = AsyncListDifferDelegationAdapter(
    RocketHubDiffCallback,
    cardListItemDelegate(onClickListener)
)
