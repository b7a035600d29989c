/*
 * Builds a list adapter for help entries that computes updates off the main thread with
 * HelpUrlItemDiffCallBack and picks a row layout by item type: a header with fixed title text, or
 * an operator row with a name and an optional logo. Only operator rows react to clicks, passing
 * their entry to the caller.
 */
package com.`is`.android.billetique.nfc.sav.ui.faqmsp

import android.view.View

import coil.Coil
import coil.request.ImageRequest

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.databinding.SavFaqMspAdapterHeaderBinding
import com.`is`.android.billetique.nfc.databinding.SavHelpUrlItemBinding
import com.`is`.android.billetique.nfc.models.faqmsp.HelpUrlItem

fun savFaqMspAdapter(onItemClicked: (HelpUrlItem.HelpUrl) -> Unit) = AsyncListDifferDelegationAdapter(
    HelpUrlItemDiffCallBack,
    headerDelegate(),
    helpUrlDelegate(onItemClicked)
)

private fun headerDelegate() = adapterDelegateViewBinding<HelpUrlItem.HelpHeader, HelpUrlItem, SavFaqMspAdapterHeaderBinding>(
    { inflater, root -> SavFaqMspAdapterHeaderBinding.inflate(inflater, root, false) }
) {
    bind {
        binding.title.text = getString(R.string.select_the_desired_service)
    }
}

private fun helpUrlDelegate(onItemClicked: (HelpUrlItem.HelpUrl) -> Unit) = adapterDelegateViewBinding<HelpUrlItem.HelpUrl, HelpUrlItem, SavHelpUrlItemBinding>(
    { inflater, root -> SavHelpUrlItemBinding.inflate(inflater, root, false) }
) {
    // Registered once per view holder, so the click reads the item bound at tap time.
    binding.root.setOnClickListener { onItemClicked(item) }
    bind {
        binding.mspNameText.text = item.operatorName
        binding.operatorLogo.apply {
            visibility = if (item.operatorLogo != null) View.VISIBLE else View.GONE
            // Coil loads the logo asynchronously into this image view.
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context).data(item.operatorLogo).target(this).build()
            )
        }
    }
}
