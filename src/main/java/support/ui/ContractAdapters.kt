package support.ui

import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.calypso.ContractType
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
import n10.c_2
import n10.e_2
import o10.a_2
import o10.b_2

/**
 * Header and support rows share one adapter; each delegate claims only its own ListItem subtype
 * through the `is` check.
 */
fun createListAdapter(onClick: (SupportType) -> Unit): e_2<ListItem> {
    return e_2(ListItemDiffCallback, createHeaderDelegate(), createSupportDelegate(onClick))
}

private fun createHeaderDelegate(): c_2<List<ListItem>> = b_2<ListItem.Header, ListItem, TwoTextBinding>(
    { inflater, parent ->
        TwoTextBinding
            .inflate(inflater, parent, false)
    },
    { item, _, _ -> item is ListItem.Header },
    {
        bindHeader()
    },
    { parent -> LayoutInflater.from(parent.context) }
)

private fun a_2<ListItem.Header, TwoTextBinding>.bindHeader() {
    P {
        Q().root.run {
            // Without clipToOutline the rounded outline shapes only the shadow, and the content is
            // not cut to the corner radius.
            clipToOutline = true
            outlineProvider = RoundedOutlineProviders.createRoundRectOutline(
                R().getDimenPixelOffset(R.dimen.corner_radius)
            )
        }
    }
}

/**
 * Each call builds a fresh adapter, so every full support bind gets its own contract list.
 */
private fun createContractAdapter() = e_2(ContractDiffCallback, createContractDelegate())

private fun createContractDelegate(): c_2<List<ContractItem>> = b_2<ContractItem, ContractItem, BarrierTextBinding>(
    { inflater, parent ->
        BarrierTextBinding
            .inflate(inflater, parent, false)
    },
    { item, _, _ -> item is ContractItem },
    {
        bindContract()
    },
    { parent -> LayoutInflater.from(parent.context) }
)

private fun a_2<ContractItem, BarrierTextBinding>.bindContract() {
    P {
        // A null name falls back to the generic contract string, and unknownTitle is shown only in
        // that case.
        Q().label3.text = T().name ?: Q().label3.context.getString(R.string.contract)
        Q().unknownTitle.isGone = T().name != null
        Q().itemContractZone.isGone = !T().nfNumberVisible
        Q().itemContractZone.text = T().changeBarrier

        // The label is set for every type, and each branch below then decides whether the number
        // row is visible.
        Q().itemContractNumber.text = T().label

        when (T().contractType) {
            ContractType.QUANTITY -> {
                Q().run {
                    itemDate.isGone = true
                    itemContractNumber.isGone = false
                    itemContractNumberDescription.isGone = false
                    itemContractNumber.text = T().label
                }
            }
            ContractType.RANGE_DATE -> {
                Q().run {
                    itemContractNumber.isGone = true
                    itemContractNumberDescription.isGone = true
                    itemDate.isGone = false
                    // RANGE_DATE requires both startDate and endDate to be non-null; otherwise
                    // `!!` throws NullPointerException.
                    itemDate.text = V(R.string.valid_from_to, T().startDate!!, T().endDate!!)
                }
            }
            ContractType.SINGLE_DATE -> {
                Q().run {
                    itemContractNumber.isGone = true
                    itemContractNumberDescription.isGone = true
                    itemDate.isGone = false
                    val startTime = T().tariffContract.validationTime.startTime
                    itemDate.text =
                        if (startTime != null && startTime.isTodayOrTomorrow()) {
                            T().startDate
                        } else {
                            V(R.string.for_the_day, T().startDate!!)
                        }
                }
            }
            ContractType.UNTIL_DATE -> {
                Q().run {
                    itemContractNumber.isGone = true
                    itemContractNumberDescription.isGone = true
                    // With no endDate the date row is hidden and its text is left as it was.
                    itemDate.isGone = T().endDate == null
                    T().endDate?.let { endDate ->
                        itemDate.text = V(R.string.valid_until, endDate)
                    }
                }
            }
        }
    }
}

private fun createSupportDelegate(onClick: (SupportType) -> Unit): c_2<List<ListItem>> =
    b_2<ListItem.Support, ListItem, FilterListBinding>(
        { inflater, parent ->
            FilterListBinding
                .inflate(inflater, parent, false)
        },
        { item, _, _ -> item is ListItem.Support },
        {
            P { payload ->
                if (payload.isEmpty()) {
                    Q().root.clipToOutline = true
                    Q().root.outlineProvider =
                        RoundedOutlineProviders.createRoundRectOutline(
                            R().getDimenPixelOffset(R.dimen.corner_radius)
                        )

                    val contractType = T().type

                    Q().filterRadio.isChecked = T().checked

                    if (T().content.isNotEmpty()) {
                        // The expanded flag lives in the listener's closure, so each full bind
                        // starts it at false.
                        var isContactExpanded = false

                        val contractAdapter = createContractAdapter()
                        Q().recycler.apply {
                            adapter = contractAdapter
                            l(
                                SpacingDividerDecoration.FACTORY.create(
                                    R().getColorCompat(DesignR.color.grey_medium),
                                    R().dpToPx2(1),
                                    topMargin = R().dpToPx2(15),
                                    decorationLookup = ItemCountMismatch()
                                )
                            )
                        }

                        contractAdapter.run {
                            H(T().content)
                        }

                        // Toggles the list of contracts under this support
                        Q().seeTickets.setOnClickListener {
                            isContactExpanded = !isContactExpanded

                            Q().seeTickets.text =
                                if (isContactExpanded) {
                                    U(R.string.hide_tickets)
                                } else {
                                    U(R.string.see_tickets)
                                }

                            Q().seeTickets.icon =
                                if (isContactExpanded) {
                                    S(DesignR.drawable.ic_chevron_up)
                                } else {
                                    S(DesignR.drawable.ic_chevron_down)
                                }

                            Q().recycler.isVisible = isContactExpanded
                            Q().ticketsAvailable.isVisible = isContactExpanded
                        }
                    } else {
                        // With no contracts the ticket toggle is hidden, and onError chooses which
                        // empty message is shown.
                        val message =
                            if (T().onError) {
                                U(R.string.cards_not_supported_message)
                            } else {
                                U(R.string.no_ticket_message)
                            }

                        Q().run {
                            seeTickets.isVisible = false
                            emptyContent.isVisible = true
                            emptyContent.setText(message)
                        }
                    }

                    Q().emptyIcon.setImageResource(T().type.getTypeIcon())
                    Q().countText.text =
                        U(contractType.getTypeLabel()).capitalizeFirst()

                    Q().filterRadio.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            onClick(T().type)
                        }
                    }
                } else {
                    // Payload update: only the checked state changed
                    Q().filterRadio.isChecked = T().checked
                }
            }
        },
        { parent -> LayoutInflater.from(parent.context) }
    )

/**
 * Any type other than SIM or ESE falls back to the contactless icon.
 */
private fun SupportType.getTypeIcon() =
    when (this) {
        SupportType.SIM -> R.drawable.ic_mobile_simcard
        SupportType.ESE -> R.drawable.ic_cloud_network
        else -> R.drawable.ic_contactless
    }

/**
 * Any type other than SIM or ESE falls back to the wallet card label.
 */
private fun SupportType.getTypeLabel() =
    when (this) {
        SupportType.SIM -> R.string.sim_card
        SupportType.ESE -> R.string.cloud_ssd
        else -> R.string.wallet_card
    }

private class ItemCountMismatch : DecorationLookup {
    override fun shouldDecorate(viewHolder: RecyclerView.g0_2, count: Int): Boolean {
        return viewHolder.m() != count
    }
}
