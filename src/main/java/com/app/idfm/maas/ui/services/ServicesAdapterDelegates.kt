/*
 * Builds the RecyclerView adapters for the services screen, with groups on the outside and
 * provider rows nested inside each group. createServiceGroupsAdapter is the outer adapter. Each
 * group view holder owns one inner adapter from createServicesAdapter and feeds it that group's
 * providers on every bind. Clicks pass the currently bound item to the caller's callbacks.
 */
package com.app.idfm.maas.ui.services

import android.view.View
import coil.load
import com.app.idfm.maas.ui.ProviderLogoTransform
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.binding.ButtonPanelBinding
import app.binding.RecyclerPanelBinding
import ui.diff.ItemDiffCallback
import hint.clipToRoundedOutline
import labels.LabelStrings
import analytics2.labelToResId
import app.resources4.DimenIds

private fun createServicesDelegate(
    onPrimaryClick: (ServiceListItem.ProviderItem) -> Unit,
    onSecondaryClick: (ServiceListItem.ProviderItem) -> Unit,
    onInfoClick: (Int, Int?, String?) -> Unit
) = adapterDelegateViewBinding<ServiceListItem.Group, ServiceListItem, RecyclerPanelBinding>(
    { inflater, root -> RecyclerPanelBinding.inflate(inflater, root, false) }
) {
    // Created once per view holder, not per bind, so one inner adapter is reused each time the row
    // is rebound to another group.
    val adapter = createServicesAdapter(onPrimaryClick, onSecondaryClick)

    binding.list.adapter = adapter

    // Set once but reads item when clicked, so it reports the group bound at that moment.
    binding.image.setOnClickListener { onInfoClick(item.title, item.infoText, item.tag) }

    bind {
        binding.root.clipToRoundedOutline(
            binding.root.context.resources.getDimensionPixelSize(DimenIds.cornerRadius)
        )

        binding.subtitle.setText(item.title)
        binding.divider.visibility = if (item.providers.isNotEmpty()) View.VISIBLE else View.GONE
        binding.list.visibility = if (item.providers.isNotEmpty()) View.VISIBLE else View.GONE
        binding.image.visibility = if (item.enableInfoButton) View.VISIBLE else View.GONE
        // The description shows, with its text, whenever it is set.
        binding.title.visibility = if (item.description != null) View.VISIBLE else View.GONE

        // When providers is empty, setItems is skipped and the inner adapter keeps the previous
        // group's rows; they stay hidden because the list is GONE.
        if (item.providers.isNotEmpty()) {
            adapter.setItems(item.providers)
        }
        // A null description leaves the old text in place, but the view is hidden.
        item.description?.let {
            binding.title.setText(it)
        }
    }
}

/**
 * Diffs provider lists with ItemDiffCallback before updating rows.
 */
internal fun createServicesAdapter(
    onPrimaryClick: (ServiceListItem.ProviderItem) -> Unit,
    onSecondaryClick: (ServiceListItem.ProviderItem) -> Unit
) = AsyncListDifferDelegationAdapter(ItemDiffCallback<ServiceListItem>(), createProvidersDelegate(onPrimaryClick, onSecondaryClick))

private fun createProvidersDelegate(
    onPrimaryClick: (ServiceListItem.ProviderItem) -> Unit,
    onSecondaryClick: (ServiceListItem.ProviderItem) -> Unit
) = adapterDelegateViewBinding<ServiceListItem.ProviderItem, ServiceListItem, ButtonPanelBinding>(
    { inflater, root -> ButtonPanelBinding.inflate(inflater, root, false) }
) {
    // Both listeners read item at click time, so recycled rows report their current provider.
    binding.primaryButton.setOnClickListener { onPrimaryClick(item) }
    binding.secondaryButton.setOnClickListener { onSecondaryClick(item) }
    bind {
        // The logo transform is built with the provider id and the row's context on every bind.
        binding.image.load(item.logoUrl) {
            transformations(ProviderLogoTransform(item.id, binding.root.context))
        }

        binding.message.text = item.name
        binding.primaryButton.visibility = if (item.actions.primary != null) View.VISIBLE else View.GONE
        item.actions.primary?.let { binding.primaryButton.setText(labelToResId(it)) }
        binding.secondaryButton.visibility = if (item.actions.secondary.isNotEmpty()) View.VISIBLE else View.GONE
        binding.title.visibility = if (item.isBeta) View.VISIBLE else View.GONE
        // Two or more secondary actions show the generic "more actions" label, exactly one shows
        // its own label, and none hides the button without changing its text.
        if (item.actions.secondary.size > 1) {
            binding.secondaryButton.setText(LabelStrings.moreActions)
        } else {
            item.actions.secondary.firstOrNull()?.let {
                binding.secondaryButton.setText(labelToResId(it))
            }
        }
    }
}

/**
 * Outer adapter whose rows are Group items, each handled by the group delegate above.
 */
internal fun createServiceGroupsAdapter(
    onPrimaryClick: (ServiceListItem.ProviderItem) -> Unit,
    onSecondaryClick: (ServiceListItem.ProviderItem) -> Unit,
    onInfoClick: (Int, Int?, String?) -> Unit
) = AsyncListDifferDelegationAdapter(
    ItemDiffCallback<ServiceListItem>(),
    createServicesDelegate(onPrimaryClick, onSecondaryClick, onInfoClick)
)
