/*
 * Builds the RecyclerView adapters for a list where the user picks a ticketing support: a rounded
 * header card, then one card per support with a radio button, an icon, a title and an expandable
 * inner list of that support's contracts. changeSupportAdapter joins the header and support
 * delegates over a diffing list of SupportItem. On a full bind, each support card creates its own
 * inner tickets adapter and fills it with the item's contracts. Checking a radio button reports
 * the support type through onClick, while a bind with payloads only refreshes the checked state.
 */
package com.`is`.android.billetique.nfc.ticketing.cohabitation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.util.views.ViewOutlineProvider
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.databinding.SupportItemBinding
import com.`is`.android.billetique.nfc.databinding.SupportItemHeaderBinding
import com.`is`.android.billetique.nfc.databinding.SupportItemTicketsBinding
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.ticketing.home.ContractModelView
import app.util.capitalizeFirst as capitalized
import com.calberio.design.tools.dp2px
import com.`is`.android.sharedextensions.dp2pxFromRes
import com.`is`.android.sharedextensions.getCompatColor
import app.util.isTodayOrTomorrow
import app.recyclerview.decoration.DecorationLookup
import com.rubensousa.decorator.LinearDividerDecoration
import com.calberio.design.R as DesignR

/**
 * SupportItemDiff decides which rows change when a new list is submitted, and each delegate
 * handles only its own SupportItem subtype.
 */
fun changeSupportAdapter(onClick: (TicketingSupportType) -> Unit): AsyncListDifferDelegationAdapter<SupportItem> =
    AsyncListDifferDelegationAdapter(SupportItemDiff, headerDelegate(), supportDelegate(onClick))

private fun headerDelegate(): AdapterDelegate<List<SupportItem>> = adapterDelegateViewBinding<SupportItem.Header, SupportItem, SupportItemHeaderBinding>(
    { inflater, root -> SupportItemHeaderBinding.inflate(inflater, root, false) },
    block = {
        bind {
            // clipToOutline is needed so that the corner outline below actually clips the card's
            // content.
            binding.root.clipToOutline = true
            binding.root.outlineProvider = ViewOutlineProvider.corneredBounds(context.dp2pxFromRes(R.dimen.ticketing_card_corner_radius))
        }
    }
)

private fun supportDelegate(onClick: (TicketingSupportType) -> Unit): AdapterDelegate<List<SupportItem>> = adapterDelegateViewBinding<SupportItem.Support, SupportItem, SupportItemBinding>(
    { inflater, root -> SupportItemBinding.inflate(inflater, root, false) },
    block = {
        val collapsedIcon = binding.seeTickets.icon
        bind { payloads ->
            if (payloads.isEmpty()) {
                // Empty payloads mean a full bind, so the card is rebuilt here; any payload takes
                // the lighter branch at the end.
                binding.root.clipToOutline = true
                binding.root.outlineProvider = ViewOutlineProvider.corneredBounds(context.dp2pxFromRes(R.dimen.ticketing_card_corner_radius))
                // Set before the listener below is attached for this item.
                binding.radioButton.isChecked = item.checked

                if (item.content.isNotEmpty()) {
                    // Local to this bind, so every full rebind of a recycled holder starts
                    // collapsed, and the resets below undo the state left by the previous item.
                    var expended = false
                    binding.seeTickets.isVisible = true
                    binding.emptyContent.isVisible = false
                    binding.seeTickets.text = getString(R.string.ticketing_display_tickets)
                    // collapsedIcon is read once when the holder is created, before any bind
                    // changes it, so collapsing restores the layout's original icon.
                    binding.seeTickets.icon = collapsedIcon
                    binding.recycler.isVisible = false
                    binding.ticketsAvailable.isVisible = false
                    // A fresh inner adapter is created on each full bind rather than reused across
                    // items.
                    val innerTicketsAdapter = innerTicketsAdapter()
                    binding.recycler.adapter = innerTicketsAdapter
                    // Without this, every rebind of a recycled holder would add one more divider
                    // decoration, and dividers would stack.
                    while (binding.recycler.itemDecorationCount > 0) binding.recycler.removeItemDecorationAt(0)
                    binding.recycler.addItemDecoration(
                        LinearDividerDecoration.create(
                            context.getCompatColor(DesignR.color.grey_300),
                            context.dp2px(1),
                            topMargin = context.dp2px(15),
                            decorationLookup = object : DecorationLookup {
                                override fun shouldApplyDecoration(viewHolder: RecyclerView.ViewHolder, itemCount: Int): Boolean {
                                    // Leaves out the divider after the last row; with 3 tickets,
                                    // dividers are drawn under positions 0 and 1 only.
                                    return viewHolder.bindingAdapterPosition != itemCount - 1
                                }
                            }
                        )
                    )
                    // The inner list is filled while hidden; the toggle below only changes
                    // visibility.
                    innerTicketsAdapter.setItems(item.content)
                    // Toggles the inner tickets list
                    binding.seeTickets.setOnClickListener {
                        // Each tap flips the state, swapping the label, the arrow icon and the
                        // visibility of the list and its header together.
                        expended = !expended
                        binding.seeTickets.text =
                            if (expended) getString(R.string.ticketing_hide_tickets) else getString(R.string.ticketing_display_tickets)
                        binding.seeTickets.icon =
                            if (expended) getDrawable(DesignR.drawable.ic_keyboard_arrow_up_black_24dp) else collapsedIcon
                        binding.recycler.isVisible = expended
                        binding.ticketsAvailable.isVisible = expended
                    }
                } else {
                    // Tells apart a failed contract load from a support that simply holds no
                    // contracts.
                    val emptyStateText =
                        if (item.onError) getString(R.string.home_se_load_contracts_failed)
                        else getString(R.string.ticketing_empty_support)
                    binding.seeTickets.isVisible = false
                    binding.emptyContent.isVisible = true
                    binding.emptyContent.text = emptyStateText
                }
                // Types other than SIM and ESE fall back to the wallet icon and name.
                binding.supportIcon.setImageResource(item.type.toIcon())
                binding.supportTitle.text = getString(item.type.toName()).capitalized()
                // Only a check is reported; unchecking a button does not call onClick.
                binding.radioButton.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        onClick(item.type)
                    }
                }
            } else {
                // Payload bind: only the radio state is updated, leaving the expanded list and
                // listeners as they are.
                binding.radioButton.isChecked = item.checked
            }
        }
    }
)

@DrawableRes
internal fun TicketingSupportType.toIcon(): Int {
    // Any type that is neither SIM nor ESE gets the wallet drawable.
    return when (this) {
        TicketingSupportType.SIM -> R.drawable.ic_sim_support
        TicketingSupportType.ESE -> R.drawable.ic_smartphone
        else -> R.drawable.ic_hce_wallet
    }
}

@StringRes
internal fun TicketingSupportType.toName(): Int {
    // Mirrors toIcon: SIM and ESE have their own string, and all other types share the wallet
    // name.
    return when (this) {
        TicketingSupportType.SIM -> R.string.ticketing_sim_card
        TicketingSupportType.ESE -> R.string.ticketing_phone_memory_single
        else -> R.string.ticketing_wallet_application_single
    }
}

/**
 * Diffs ContractModelView rows with InnerContractDiff; one instance is made per full bind of a
 * support card.
 */
internal fun innerTicketsAdapter() = AsyncListDifferDelegationAdapter(InnerContractDiff, innerTicketDelegate())

private fun innerTicketDelegate(): AdapterDelegate<List<ContractModelView>> = adapterDelegateViewBinding<ContractModelView, ContractModelView, SupportItemTicketsBinding>(
    { inflater, root -> SupportItemTicketsBinding.inflate(inflater, root, false) },
    block = {
        bind {
            // Title, zone and remaining count are set for every row; the mode below decides which
            // of the count and date views are shown.
            binding.itemContractTitle.text = item.title
            binding.itemContractZone.isVisible = item.shouldDisplayZone
            binding.itemContractZone.text = item.zone
            binding.itemContractNumber.text = item.remaining
            // Each listed mode sets the visibility of the count, its description and the date,
            // because rows are recycled between contracts of different modes.
            when (item.displayMode) {
                ContractType.QUANTITY -> {
                    binding.itemDate.isVisible = false
                    binding.itemContractNumber.isVisible = true
                    binding.itemContractNumberDescription.isVisible = true
                    binding.itemContractNumber.text = item.remaining
                }
                ContractType.RANGE_DATE -> {
                    binding.itemContractNumber.isVisible = false
                    binding.itemContractNumberDescription.isVisible = false
                    binding.itemDate.isVisible = true
                    // Needs both startDate and endDate, and throws if either is null.
                    binding.itemDate.text = getString(
                        R.string.ticketing_from_to_date,
                        item.startDate!!,
                        item.endDate!!
                    )
                }
                ContractType.SINGLE_DATE -> {
                    binding.itemContractNumber.isVisible = false
                    binding.itemContractNumberDescription.isVisible = false
                    binding.itemDate.isVisible = true
                    binding.itemDate.text =
                        if (item.contract.validityInfo.startDate?.isTodayOrTomorrow() == true) {
                            item.startDate
                        } else {
                            getString(R.string.ticketing_single_date, item.startDate!!)
                        }
                }
                ContractType.UNTIL_DATE -> {
                    binding.itemContractNumber.isVisible = false
                    binding.itemContractNumberDescription.isVisible = false
                    // With no end date, the date view is hidden and its text is left unchanged.
                    binding.itemDate.isVisible = item.endDate != null
                    val endDate = item.endDate
                    if (endDate != null) {
                        binding.itemDate.text = getString(R.string.ticketing_until_date, endDate)
                    }
                }
                else -> Unit
            }
        }
    }
)
