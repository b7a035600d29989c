/*
 * Builds a two-level list of services for a RecyclerView: the outer adapter renders each
 * ServiceItem.Group as a card, and each card holds its own nested adapter that renders that
 * group's ServiceItem.Provider rows. Both levels diff their lists asynchronously through
 * DiffCallback, so callers hand in new lists rather than editing items in place. The click
 * callbacks passed to serviceAdapter are passed down to every nested provider adapter, so a tap on
 * any provider row reaches the caller that built the outer list.
 */
package com.app.idfm.maas.ui.services

import androidx.core.view.isVisible
import coil.Coil
import coil.request.ImageRequest
import com.app.idfm.R
import com.app.idfm.databinding.IdfmServicesHeaderItemBinding
import com.app.idfm.databinding.IdfmServicesItemBinding
import com.app.idfm.maas.ui.IdfmServiceIconTransformation
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.util.adapters.DiffCallback
import com.calberio.core.util.views.setCorner
import com.calberio.instantbase.actions.getLabelRes
import com.calberio.instantbase.actions.R as InstantbaseActionsR

/**
 * Only the group delegate is registered here, so the outer list is meant to hold ServiceItem.Group
 * entries.
 */
fun serviceAdapter(
    onPrimaryClick: ((item: ServiceItem.Provider) -> Unit),
    onSecondaryClick: ((item: ServiceItem.Provider) -> Unit),
    onInfoClick: ((title: Int, infoText: Int, tag: String) -> Unit)
) = AsyncListDifferDelegationAdapter(
    DiffCallback<ServiceItem>(),
    headerDelegate(onPrimaryClick, onSecondaryClick, onInfoClick)
)

private fun headerDelegate(
    onPrimaryClick: ((item: ServiceItem.Provider) -> Unit),
    onSecondaryClick: ((item: ServiceItem.Provider) -> Unit),
    onInfoClick: ((title: Int, infoText: Int, tag: String) -> Unit)
): AdapterDelegate<List<ServiceItem>> = adapterDelegateViewBinding<ServiceItem.Group, ServiceItem, IdfmServicesHeaderItemBinding>(
    { layoutInflater, root -> IdfmServicesHeaderItemBinding.inflate(layoutInflater, root, false) }
) {
    // Each header view holder creates one nested adapter when it is created and reuses it across
    // rebinds, rather than making a new one per bind.
    val nestedAdapter = providerAdapter(onPrimaryClick, onSecondaryClick)
    binding.providers.adapter = nestedAdapter
    // The listener is set once per view holder but reads item when tapped, so it reports the group
    // bound at that moment.
    binding.info.setOnClickListener {
        onInfoClick(item.title, item.infoText, item.tag)
    }

    bind {
        binding.root.setCorner(binding.root.context.resources.getDimensionPixelSize(R.dimen.mtrl_shape_corner_size_medium_component))
        binding.title.setText(item.title)
        binding.divider.isVisible = item.providers.isNotEmpty()
        binding.providers.isVisible = item.providers.isNotEmpty()
        binding.info.isVisible = item.enableInfoButton
        binding.description.isVisible = item.description != null
        // When a group has no providers, the nested list is hidden and its adapter's items are
        // left unchanged.
        if (item.providers.isNotEmpty()) {
            val newProviders = item.providers
            nestedAdapter.items = newProviders
        }
        item.description?.let {
            binding.description.setText(it)
        }
    }
}

/**
 * Only the provider delegate is registered, so the list it is given should hold
 * ServiceItem.Provider entries.
 */
fun providerAdapter(
    onPrimaryClick: ((item: ServiceItem.Provider) -> Unit),
    onSecondaryClick: ((item: ServiceItem.Provider) -> Unit)
) = AsyncListDifferDelegationAdapter(
    DiffCallback<ServiceItem>(),
    providerDelegate(onPrimaryClick, onSecondaryClick)
)

private fun providerDelegate(
    onPrimaryClick: ((item: ServiceItem.Provider) -> Unit),
    onSecondaryClick: ((item: ServiceItem.Provider) -> Unit)
): AdapterDelegate<List<ServiceItem>> = adapterDelegateViewBinding<ServiceItem.Provider, ServiceItem, IdfmServicesItemBinding>(
    { layoutInflater, root -> IdfmServicesItemBinding.inflate(layoutInflater, root, false) }
) {
    // Set once per view holder; each tap passes whichever provider is bound at that time.
    binding.primaryButton.setOnClickListener {
        onPrimaryClick(item)
    }
    binding.secondaryButton.setOnClickListener {
        onSecondaryClick(item)
    }
    bind {
        // Load the provider logo with the service icon transformation applied
        val imageLoader = Coil.imageLoader(binding.provider.context)
        // The transformation gets the provider id, so the same logo URL can be styled differently
        // per provider.
        val request = ImageRequest.Builder(binding.provider.context)
            .data(item.logoUrl)
            .target(binding.provider)
            .transformations(IdfmServiceIconTransformation(item.id, binding.root.context))
            .build()
        imageLoader.enqueue(request)
        binding.serviceName.text = item.name

        // A provider with no primary action gets no primary button at all, so no label is set.
        binding.primaryButton.isVisible = item.actions.primaryAction != null
        item.actions.primaryAction?.let { action ->
            binding.primaryButton.setText(action.getLabelRes())
        }


        binding.secondaryButton.isVisible = item.actions.secondaryActions.isNotEmpty()
        binding.betaLabel.isVisible = item.isBeta

        // The label depends on the count: zero secondary actions hides the button, one shows that
        // action's own label, and two or more show the generic multiple-actions label.
        if (item.actions.secondaryActions.size > 1) {
            binding.secondaryButton.setText(InstantbaseActionsR.string.action_handle_multiple)
        } else {
            item.actions.secondaryActions.firstOrNull()?.let { action ->
                binding.secondaryButton.setText(action.getLabelRes())
            }
        }
    }
}
