/*
 * Builds two list adapters for payment means that share SoldeNixDiffCallback and the same row
 * layout. Rows forward clicks to the given callback with the bound item. The plain row shows name,
 * code, an active marker and a status label chosen from the item's status. The checkable row shows
 * a radio whose checked state comes from a Bundle payload when one is present, or else from the
 * item's isSelected. Both binders reset tint and visibility on every bind because rows are
 * recycled.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.payment.SoldeNixStatus
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import com.`is`.android.billetique.nfc.databinding.NlPaymentMeanItemBinding
import app.util.getColor
import app.util.hideSoftKeyboard
import app.util.setRadioButtonState
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

private fun soldeNixListDelegate(onItemClicked: (SoldeNixItem) -> Unit): AdapterDelegate<List<SoldeNixItem>> =
    adapterDelegateViewBinding<SoldeNixItem, SoldeNixItem, NlPaymentMeanItemBinding>(
        { inflater, root ->
            NlPaymentMeanItemBinding.inflate(inflater, root, false)
        }
    ) {
        // The listener is set once per view holder but reads item at click time, so it always
        // sends the currently bound item.
        binding.root.setOnClickListener { onItemClicked(item) }
        // Payloads are ignored here, so every update fully rebinds the row.
        bind { bindSoldeNixItem(this) }
    }

private fun bindSoldeNixItem(
    binding: AdapterDelegateViewBindingViewHolder<SoldeNixItem, NlPaymentMeanItemBinding>
) {
    with(binding.binding) {
        this.paymentName.text = binding.item.name
        this.paymentCode.text = binding.item.code

        // A null tint clears the highlight left over from a recycled active row.
        this.root.backgroundTintList =
            if (binding.item.isActive) {
                this.activeIcon.isVisible = true
                ColorStateList.valueOf(binding.context.getColor(app.resources4.ColorIds.selectedItemBackground))
            } else {
                this.activeIcon.isVisible = false
                null
            }

        this.paymentStatus.isVisible = true
        when (binding.item.status) {
            // ACTIVE and VERIFIED share one label, while FORTHCOMING and the three inactive
            // statuses share a colour but get different texts.
            SoldeNixStatus.ACTIVE, SoldeNixStatus.VERIFIED -> {
                this.paymentStatus.text = binding.getString(ResourceIds2.paymentStatusActive)
                this.paymentStatus.setTextColor(getColor(binding.context, ColorIds.colorSlot15))
            }

            SoldeNixStatus.FORTHCOMING -> {
                this.paymentStatus.text = binding.getString(ResourceIds2.paymentStatusForthcoming)
                this.paymentStatus.setTextColor(getColor(binding.context, ColorIds.colorSlot19))
            }

            SoldeNixStatus.BLOCKED, SoldeNixStatus.CANCELLED, SoldeNixStatus.INVALID -> {
                this.paymentStatus.text = binding.getString(ResourceIds2.paymentStatusInactive)
                this.paymentStatus.setTextColor(getColor(binding.context, ColorIds.colorSlot19))
            }
        }
    }
}

/**
 * Both adapters diff with SoldeNixDiffCallback. Only the row binding differs.
 */
fun soldeNixAdapterDelegate(onItemClicked: (SoldeNixItem) -> Unit) =
    AsyncListDifferDelegationAdapter<SoldeNixItem>(
        SoldeNixDiffCallback,
        soldeNixListDelegate(onItemClicked)
    )

fun soldeNixCheckableAdapterDelegate(onItemClicked: (SoldeNixItem) -> Unit) =
    AsyncListDifferDelegationAdapter<SoldeNixItem>(
        SoldeNixDiffCallback,
        checkableSoldeNixListDelegate(onItemClicked)
    )

/**
 * Uses the same layout as the plain row but leaves paymentStatus and activeIcon as they were
 * inflated.
 */
private fun checkableSoldeNixListDelegate(onItemClicked: (SoldeNixItem) -> Unit): AdapterDelegate<List<SoldeNixItem>> =
    adapterDelegateViewBinding<SoldeNixItem, SoldeNixItem, NlPaymentMeanItemBinding>(
        { inflater, root ->
            NlPaymentMeanItemBinding.inflate(inflater, root, false)
        }
    ) {
        binding.root.setOnClickListener { onItemClicked(item) }
        // The payload list is passed on so a partial update can change only the checked state.
        bind { bindCheckableItem(this, it) }
    }

private fun bindCheckableItem(
    binding: AdapterDelegateViewBindingViewHolder<SoldeNixItem, NlPaymentMeanItemBinding>,
    payloads: List<Any>
) {
    // A partial update carries the checked state in a Bundle payload; otherwise the item's own state is used.
    val isActive = (payloads
        .firstOrNull { payload -> payload is Bundle && payload.containsKey("payload_checked") } as? Bundle)
        ?.get("payload_checked") as? Boolean ?: binding.item.isSelected

    with(binding.binding) {
        // The radio is hidden from accessibility services, and the checkable state is set on the
        // root instead.
        this.radioPaymentSelect.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        this.root.setRadioButtonState(checkable = true, checked = isActive)
        this.radioPaymentSelect.isVisible = true

        // Both the tint and the radio check are set on each bind, so a recycled row never keeps
        // the previous item's state.
        this.root.backgroundTintList =
            if (isActive) {
                this.radioPaymentSelect.isChecked = true
                ColorStateList.valueOf(binding.context.getColor(app.resources4.ColorIds.selectedItemBackground))
            } else {
                this.radioPaymentSelect.isChecked = false
                null
            }

        this.paymentName.text = binding.item.name
        this.paymentName.hideSoftKeyboard()

        this.paymentCode.text = binding.item.code
        this.paymentCode.hideSoftKeyboard()
    }
}
