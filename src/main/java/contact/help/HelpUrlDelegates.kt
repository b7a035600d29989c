/*
 * Builds the RecyclerView adapter for the help list out of two view-binding delegates: one for the
 * header row and one for each operator help link. For each item, the adapter picks the delegate
 * whose predicate matches the item's HelpItem subtype. Row clicks are passed to the callback given
 * to createHelpUrlAdapter, and DiffUtil updates use ItemDiffCallback.
 */
package contact.help

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import coil.load
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.billetique.nfc.databinding.SavHelpUrlItemBinding
import app.ui.binding5.SingleTextBinding
import app.help.HelpItem
import app.resources3.ResourceIds2
import util.disableForAccessibility

/**
 * The predicate lambda makes this delegate handle only HelpHeader items, and HeaderInflater
 * supplies the inflater from the parent's context.
 */
private fun createHeaderDelegate(): AdapterDelegate<List<HelpItem>> {
    return adapterDelegateViewBinding<HelpItem.HelpHeader, HelpItem, SingleTextBinding>(
        ::inflateHeaderBinding,
        { item, _, _ -> item is HelpItem.HelpHeader },
        HeaderInflater,
        ::bindHeaderItem,
    )
}

private fun inflateHeaderBinding(
    inflater: LayoutInflater,
    root: ViewGroup,
) = SingleTextBinding.inflate(inflater, root, false)

private fun bindHeaderItem(adapterDelegateBinding: AdapterDelegateViewBindingViewHolder<HelpItem.HelpHeader, SingleTextBinding>) {
    // The header text comes from a fixed resource, not from the item, so every header row shows
    // the same string.
    adapterDelegateBinding.bind {
        with(adapterDelegateBinding) {
            binding.messageText.setText(getString(ResourceIds2.helpUrlsHeader))
        }
    }
}

/**
 * The trailing lambda runs once per created view holder, and `this` is that holder, which is
 * passed on together with the click callback.
 */
private fun createHelpUrlDelegate(onItemClicked: (HelpItem.HelpUrl) -> Unit): AdapterDelegate<List<HelpItem>> {
    return adapterDelegateViewBinding<HelpItem.HelpUrl, HelpItem, SavHelpUrlItemBinding>(
        ::inflateHelpUrlBinding,
        { item, _, _ -> item is HelpItem.HelpUrl },
        HelpUrlInflater,
    ) { bindHelpUrlItem(onItemClicked, this) }
}

private fun inflateHelpUrlBinding(
    inflater: LayoutInflater,
    root: ViewGroup,
) = SavHelpUrlItemBinding.inflate(inflater, root, false)

private fun bindHelpUrlItem(
    onItemClicked: (HelpItem.HelpUrl) -> Unit,
    adapterDelegateBinding: AdapterDelegateViewBindingViewHolder<HelpItem.HelpUrl, SavHelpUrlItemBinding>,
) {

    // The listener is attached once per holder but reads `item` at click time, so a recycled row
    // reports the item it is bound to now.
    adapterDelegateBinding.binding.root.setOnClickListener {
        val item = adapterDelegateBinding.item
        onItemClicked(item)
    }

    adapterDelegateBinding.bind {
        val binding = adapterDelegateBinding.binding
        val helpUrl = adapterDelegateBinding.item
        // The spoken description comes from a formatted resource that takes the operator name as
        // its argument.
        binding.root.contentDescription = with(adapterDelegateBinding) { getString(ResourceIds2.helpUrlDescription, helpUrl.operatorName) }

        binding.root.apply { disableForAccessibility() }
        binding.mspNameText.setText(helpUrl.operatorName)

        // The logo view is hidden when no logo is set, so rows without a logo leave no empty image
        // space.
        binding.operatorLogo.isVisible = helpUrl.operatorLogo != null
        binding.operatorLogo.load(helpUrl.operatorLogo)
    }
}

/**
 * Header and link delegates are registered together, and AsyncListDiffer computes list changes off
 * the main thread.
 */
fun createHelpUrlAdapter(onItemClicked: (HelpItem.HelpUrl) -> Unit): AsyncListDifferDelegationAdapter<HelpItem> =
    AsyncListDifferDelegationAdapter(
        ItemDiffCallback,
        createHeaderDelegate(),
        createHelpUrlDelegate(onItemClicked),
    )
