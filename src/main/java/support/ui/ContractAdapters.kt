/*
 * Builds the RecyclerView adapters for a list of supports: a header row and one row per support,
 * where a support row can expand an inner list of its contracts. createListAdapter pairs
 * ListItemDiffCallback with the header and support delegates. The support delegate creates a
 * nested contract adapter, diffed by ContractDiffCallback. On a full bind a support row rebuilds
 * its outline, texts, nested list and listeners; on a bind with a payload it only syncs its radio
 * button. A selection leaves through onClick with that row's SupportType.
 */
package support.ui

import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import app.design.R as DesignR
import app.mobility.support.SupportType
import app.recyclerview.decoration.DecorationLookup
import app.recyclerview.decoration.SpacingDividerDecoration
import app.resources3.R
import app.ui.binding5.BarrierTextBinding
import app.ui.binding5.FilterListBinding
import app.ui.binding5.TwoTextBinding
import app.util.capitalizeFirst
import app.util.dpToPx2
import app.util.getColorCompat
import app.util.getDimenPixelOffset
import app.util.isTodayOrTomorrow
import com.`is`.android.billetique.nfc.ticketing.home.ContractItem
import hint.RoundedOutlineProviders
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

fun createListAdapter(onClick: (SupportType) -> Unit): AsyncListDifferDelegationAdapter<ListItem> {
    return AsyncListDifferDelegationAdapter(ListItemDiffCallback, createHeaderDelegate(), createSupportDelegate(onClick))
}

/**
 * The lambdas are, in order: the binding inflater (not attached to the parent, since RecyclerView
 * attaches rows itself), the type check that routes Header items here, the LayoutInflater source
 * and the holder setup.
 */
private fun createHeaderDelegate(): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<ListItem.Header, ListItem, TwoTextBinding>(
    { inflater, parent ->
        TwoTextBinding
            .inflate(inflater, parent, false)
    },
    { item, _, _ -> item is ListItem.Header },
    { parent -> LayoutInflater.from(parent.context) },
    {
        bindHeader()
    }
)

private fun AdapterDelegateViewBindingViewHolder<ListItem.Header, TwoTextBinding>.bindHeader() {
    bind {
        binding.root.run {
            // Clipping makes the row's content follow the rounded rectangle set below, whose
            // radius comes from the corner_radius dimension.
            clipToOutline = true
            outlineProvider = RoundedOutlineProviders.createRoundRectOutline(
                context.getDimenPixelOffset(R.dimen.corner_radius)
            )
        }
    }
}

/**
 * Called on every full bind of a support row, so each bind gets its own adapter and differ.
 */
private fun createContractAdapter() = AsyncListDifferDelegationAdapter(ContractDiffCallback, createContractDelegate())

private fun createContractDelegate(): AdapterDelegate<List<ContractItem>> = adapterDelegateViewBinding<ContractItem, ContractItem, BarrierTextBinding>(
    { inflater, parent ->
        BarrierTextBinding
            .inflate(inflater, parent, false)
    },
    { item, _, _ -> item is ContractItem },
    { parent -> LayoutInflater.from(parent.context) },
    {
        bindContract()
    }
)

private fun AdapterDelegateViewBindingViewHolder<ContractItem, BarrierTextBinding>.bindContract() {
    bind {
        // With no title the generic contract string is shown, and label1 appears only in that
        // case.
        binding.label3.text = item.title ?: binding.label3.context.getString(R.string.contract)
        binding.label1.isGone = item.title != null
        binding.label2.isGone = !item.hasZone
        binding.label2.text = item.zoneLabel

        binding.label4.text = item.contractNumber

        // Each branch sets the visibility of label4, label5 and label6 explicitly, because a
        // recycled holder keeps whatever the previous contract's mode left visible.
        when (item.mode) {
            ContractType.QUANTITY -> {
                binding.run {
                    label6.isGone = true
                    label4.isGone = false
                    label5.isGone = false
                    label4.text = item.contractNumber
                }
            }
            ContractType.RANGE_DATE -> {
                binding.run {
                    label4.isGone = true
                    label5.isGone = true
                    label6.isGone = false
                    // This mode requires both startDate and endDate to be non-null, since !!
                    // throws otherwise.
                    label6.text = getString(R.string.valid_from_to, item.startDate!!, item.endDate!!)
                }
            }
            ContractType.SINGLE_DATE -> {
                binding.run {
                    label4.isGone = true
                    label5.isGone = true
                    label6.isGone = false
                    // The decision uses the contract's raw validity start, while the shown text
                    // comes from item.startDate: a start today or tomorrow shows that text alone,
                    // and any other start, or a null one, is wrapped in the for_the_day string.
                    val startTime = item.contract.validityInfo.startDate
                    label6.text =
                        if (startTime != null && startTime.isTodayOrTomorrow()) {
                            item.startDate
                        } else {
                            getString(R.string.for_the_day, item.startDate!!)
                        }
                }
            }
            ContractType.UNTIL_DATE -> {
                binding.run {
                    label4.isGone = true
                    label5.isGone = true
                    // With no end date label6 is hidden and its text is not updated.
                    label6.isGone = item.endDate == null
                    item.endDate?.let { endDate ->
                        label6.text = getString(R.string.valid_until, endDate)
                    }
                }
            }
        }
    }
}

private fun createSupportDelegate(onClick: (SupportType) -> Unit): AdapterDelegate<List<ListItem>> =
    adapterDelegateViewBinding<ListItem.Support, ListItem, FilterListBinding>(
        { inflater, parent ->
            FilterListBinding
                .inflate(inflater, parent, false)
        },
        { item, _, _ -> item is ListItem.Support },
        { parent -> LayoutInflater.from(parent.context) },
        {
            // An empty payload list means a full bind; a non-empty one comes from
            // ListItemDiffCallback.getChangePayload when two Support items differ, and then only
            // the radio is refreshed, leaving the expansion state and nested adapter untouched.
            bind { payload ->
                if (payload.isEmpty()) {
                    binding.root.clipToOutline = true
                    binding.root.outlineProvider =
                        RoundedOutlineProviders.createRoundRectOutline(
                            context.getDimenPixelOffset(R.dimen.corner_radius)
                        )

                    val contractType = item.type

                    binding.filterRadio.isChecked = item.checked

                    if (item.content.isNotEmpty()) {
                        // Expansion state lives only in this closure, so every full bind starts
                        // collapsed and the state is not kept in the ListItem.
                        var isContactExpanded = false
                        binding.retryButton.isVisible = true
                        binding.hintText.isVisible = false
                        binding.retryButton.text = getString(R.string.see_tickets)
                        binding.retryButton.icon = getDrawable(DesignR.drawable.ic_chevron_down)
                        binding.itemList.isVisible = false
                        binding.titleText.isVisible = false

                        val contractAdapter = createContractAdapter()
                        binding.itemList.apply {
                            adapter = contractAdapter
                            // The same inner RecyclerView is reused across binds, so old
                            // decorations are removed first; otherwise each full bind would stack
                            // another divider.
                            while (itemDecorationCount > 0) removeItemDecorationAt(0)
                            // Dividers are 1 dp grey_medium lines with a 15 dp top margin, drawn
                            // for the holders ItemCountMismatch accepts.
                            addItemDecoration(
                                SpacingDividerDecoration.Factory.create(
                                    context.getColorCompat(DesignR.color.grey_medium),
                                    dpToPx2(context, 1),
                                    topMargin = dpToPx2(context, 15),
                                    decorationLookup = ItemCountMismatch()
                                )
                            )
                        }

                        // Because the adapter is new, the differ compares against an empty list,
                        // so every contract is inserted.
                        contractAdapter.run {
                            items = item.content
                        }

                        // Toggles the list of contracts under this support
                        binding.retryButton.setOnClickListener {
                            // From collapsed, one click shows hide_tickets with an up chevron and
                            // reveals both itemList and titleText; a second click restores
                            // see_tickets and the down chevron and hides them again.
                            isContactExpanded = !isContactExpanded

                            binding.retryButton.text =
                                if (isContactExpanded) {
                                    getString(R.string.hide_tickets)
                                } else {
                                    getString(R.string.see_tickets)
                                }

                            binding.retryButton.icon =
                                if (isContactExpanded) {
                                    getDrawable(DesignR.drawable.ic_chevron_up)
                                } else {
                                    getDrawable(DesignR.drawable.ic_chevron_down)
                                }

                            binding.itemList.isVisible = isContactExpanded
                            binding.titleText.isVisible = isContactExpanded
                        }
                    } else {
                        // With no contracts, onError picks between the unsupported-card and
                        // no-ticket messages, and the toggle is hidden.
                        val message =
                            if (item.onError) {
                                getString(R.string.cards_not_supported_message)
                            } else {
                                getString(R.string.no_ticket_message)
                            }

                        binding.run {
                            retryButton.isVisible = false
                            hintText.isVisible = true
                            hintText.setText(message)
                        }
                    }

                    // SIM and ESE have their own icon and label; every other type falls back to
                    // the contactless icon and the wallet card label.
                    binding.emptyIcon.setImageResource(item.type.getTypeIcon())
                    binding.countText.text =
                        getString(contractType.getTypeLabel()).capitalizeFirst()

                    // Only a change to checked calls onClick, so unchecking reports nothing; the
                    // listener is replaced on each full bind and reads the current item's type.
                    binding.filterRadio.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            onClick(item.type)
                        }
                    }
                } else {
                    // Payload update: only the checked state changed
                    binding.filterRadio.isChecked = item.checked
                }
            }
        }
    )

private fun SupportType.getTypeIcon() =
    when (this) {
        SupportType.SIM -> R.drawable.ic_mobile_simcard
        SupportType.ESE -> R.drawable.ic_cloud_network
        else -> R.drawable.ic_contactless
    }

private fun SupportType.getTypeLabel() =
    when (this) {
        SupportType.SIM -> R.string.sim_card
        SupportType.ESE -> R.string.cloud_ssd
        else -> R.string.wallet_card
    }

/**
 * Makes the divider skip a holder only when its bindingAdapterPosition equals the count passed to
 * shouldDecorate; any other holder is decorated.
 */
private class ItemCountMismatch : DecorationLookup {
    override fun shouldDecorate(viewHolder: RecyclerView.ViewHolder, count: Int): Boolean {
        return viewHolder.bindingAdapterPosition != count
    }
}
