/*
 * Builds the list adapter for a pager with two kinds of pages: a purchase success page and a
 * HelpHce page. The factory pairs a diff callback with two delegates. Each delegate claims items
 * by their BuyItem subtype, inflates its own view binding and fills the views on each bind.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import android.view.View
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.design.ui.createLottieAnimation
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.databinding.HceValidateHelpLayoutBinding
import com.`is`.android.billetique.nfc.databinding.SingleInstallDialogBinding
import app.util.capitalizeFirst as capitalized
import com.`is`.android.sharedextensions.displayHtmlText

/**
 * List updates are diffed with BuySuccessItemDiff off the main thread, and each item is routed to
 * whichever delegate's type check accepts it.
 */
fun buySuccessPagerAdapter(): AsyncListDifferDelegationAdapter<BuyItem> {
    return AsyncListDifferDelegationAdapter(
        BuySuccessItemDiff,
        buySuccessDelegate(),
        helpPageDelegate()
    )
}

private fun buySuccessDelegate(): AdapterDelegate<List<BuyItem>> {
    return adapterDelegateViewBinding<BuyItem.BuySuccessItem, BuyItem, SingleInstallDialogBinding>(
        { layoutInflater, root -> SingleInstallDialogBinding.inflate(layoutInflater, root, false) },
        { item, _, _ -> item is BuyItem.BuySuccessItem }

    ) {
        bind {
            binding.title.text = getString(R.string.tickets_loaded)
            binding.description.text = getString(R.string.ticketing_succesful_buy_and_top_up)
            binding.supportIcon.setImageResource(item.supportIcon)
            val supportTypeText = getString(item.supportType)
            binding.supportType.text = if (item.capitalized)
                supportTypeText.capitalized()
            else
                supportTypeText
            // Visibility follows nullity on every bind, so a recycled view does not keep the
            // previous item's message state; text is set only when a message exists.
            binding.bottomMessage.isVisible = item.bottomMessage != null
            item.bottomMessage?.let { binding.bottomMessage.setText(it) }

            // The finish button in the shared dialog layout is always hidden on this page.
            binding.finish.visibility = View.GONE
        }
    }
}

private fun helpPageDelegate(): AdapterDelegate<List<BuyItem>> {
    return adapterDelegateViewBinding<BuyItem.HelpHce, BuyItem, HceValidateHelpLayoutBinding>(
        { layoutInflater, root ->
            HceValidateHelpLayoutBinding.inflate(
                layoutInflater,
                root,
                false
            )
        },
        { item, _, _ -> item is BuyItem.HelpHce }
    ) {
        bind {
            val anim = context.createLottieAnimation(
                R.raw.anim_hce_buy_success,
                true
            )
            // Bind can run again on a recycled holder, so clearing first stops animation views
            // from stacking up in the container.
            binding.animContainer.removeAllViews()
            binding.animContainer.addView(anim)
            binding.animContainer.requestLayout()

            // The message resource is shown as HTML rather than plain text.
            binding.message.displayHtmlText(getString(R.string.help_hce_dialog_message))
        }
    }
}
