/*
 * Builds the RecyclerView adapter for the bills screen from AdapterDelegates view-binding
 * delegates, one per BillListItem subtype: year headers, month panels, empty and error cards, and
 * foldable empty-month cards. A month panel hosts a nested list of bill groups, and each group
 * hosts another nested list of radio rows. A tap on a row goes up through onSelectBill, and the
 * panel adds its month before passing it to the caller. Delegates that take payloads do a full
 * bind when the payload list is empty; otherwise they read only Bundle entries under fixed string
 * keys and fall back to the item's own fields when a key is absent.
 */
package app.bills.ui

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.icons.R as IconR
import app.resources3.R
import app.resources6.R as IdR
import app.ui.binding5.DetailPanelBinding
import app.ui.binding5.ImageTextBinding
import app.ui.binding5.LabelImageBinding
import app.ui.binding5.ListBinding
import app.ui.binding5.RadioOptionBinding
import app.ui.binding5.DetailPanelBinding2
import app.ui.binding5.SimpleBinding
import app.util.capitalizeFirst
import app.util.dpToPx
import app.util.getColorCompat
import app.util.getDimenPixelOffset
import app.util.getDrawableCompat
import app.util.ui.PriceFormatter
import billing.BillStatus2
import billing.BillType
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hint.clipToRoundedOutline
import java.time.format.TextStyle
import java.util.Locale

/**
 * Radio row for one bill inside a bill group's nested list; the same holder serves full binds and
 * selection-only payload updates.
 */
private fun billSelectDelegate(onSelectBill: (BillListItem.BillItem) -> Unit) =
    adapterDelegateViewBinding<BillListItem.BillItem, BillListItem, RadioOptionBinding>(
        viewBinding = { inflater, root -> RadioOptionBinding.inflate(inflater, root, false) }
    ) {
        // This block runs once per view holder, before any bind, so it reads the radio's
        // visibility from the inflated layout and not from an item's isSingleBill.
        if (binding.radio.isVisible) {
            binding.root.setOnClickListener {
                // item is read when the click happens, so the callback gets the bill currently
                // bound to this holder.
                onSelectBill(item)
            }
        }

        bind { payloads ->
            binding.radio.isGone = item.isSingleBill
            // A non-empty payload list only refreshes the check mark, and the texts from the last
            // full bind stay as they are.
            val isChecked = if (payloads.isNotEmpty()) {
                // Only the first Bundle that carries the key counts; any other payload objects are
                // ignored.
                val bundle = payloads.firstOrNull { it is Bundle && it.containsKey("PAYLOAD_SELECTED") } as? Bundle
                // Falls back to item.isSelected when no such Bundle exists or its value is not a
                // Boolean; for example, Bundle{PAYLOAD_SELECTED=false} unchecks the radio even if
                // item.isSelected is true.
                bundle?.get("PAYLOAD_SELECTED") as? Boolean ?: item.isSelected
            } else {
                // Full bind: label, price, status text and status color are set only on this path.
                binding.label.text = context.getString(R.string.bill_number_label, item.invoiceReference)
                binding.detail.text = PriceFormatter.formatPrice(item.priceInclTax)
                binding.value.text = item.status.statusText(context)
                binding.value.setTextColor(item.status.color(context))
                item.isSelected
            }
            binding.radio.isChecked = isChecked
        }
    }

/**
 * Adapter for a month panel's groups of bills (LabelBillsByType), so a selection inside any group
 * is reported through the same callback.
 */
private fun billAdapter(onSelectBill: (BillListItem.BillItem) -> Unit) =
    AsyncListDifferDelegationAdapter<BillListItem>(
        BillDiffCallback(),
        billGroupDelegate(onSelectBill)
    )

/**
 * Adapter for the radio rows of one group.
 */
private fun billSelectAdapter(onSelectBill: (BillListItem.BillItem) -> Unit) =
    AsyncListDifferDelegationAdapter<BillListItem>(
        BillDiffCallback(),
        billSelectDelegate(onSelectBill)
    )

/**
 * The drawable goes in the end (right) slot of setCompoundDrawablesWithIntrinsicBounds.
 * Downloading clears it, otherwise a checkmark or a download icon is shown depending on
 * isDownloaded.
 */
fun bindDownloadState(binding: DetailPanelBinding, isDownloading: Boolean, isDownloaded: Boolean) {
    binding.buttonActionStart.setCompoundDrawablesWithIntrinsicBounds(
        null,
        null,
        if (isDownloading) {
            null
        } else {
            if (isDownloaded) {
                binding.buttonActionStart.context.getDrawableCompat(IconR.drawable.bd_checkmark)
            } else {
                binding.buttonActionStart.context.getDrawableCompat(IdR.drawable.bd_download_line)
            }
        },
        null
    )

    // decorIcon is shown only while downloading, which is exactly when the end drawable is
    // cleared.
    binding.decorIcon.visibility = if (isDownloading) View.VISIBLE else View.GONE
}

private fun expandableDelegate() =
    adapterDelegateViewBinding<BillListItem.EmptyMonthItem, BillListItem, DetailPanelBinding2>(
        viewBinding = { inflater, root -> DetailPanelBinding2.inflate(inflater, root, false) }
    ) {
        // Fold state lives in the view holder, not in the item, and bind resets it to folded, so a
        // recycled holder starts folded.
        var isUnfolded = false

        // Each tap flips the holder's fold flag and animates toward the new state.
        binding.actionsLayout.setOnClickListener {
            isUnfolded = !isUnfolded
            if (isUnfolded) {
                // infoGroup is made visible before the transition starts, so its appearance is
                // part of the animated layout change.
                binding.infoGroup.isVisible = true
                binding.avatarImage.animate().rotation(180f)
                // The current constraints are cloned so that only the bottom anchors change.
                // empty_text is freed from its bottom, and content_container is pinned above
                // actions_container.
                val constraintSet = ConstraintSet().apply {
                    clone(binding.root)

                    clear(R.id.empty_text, ConstraintSet.BOTTOM)
                    clear(R.id.content_container, ConstraintSet.BOTTOM)
                    connect(R.id.content_container, ConstraintSet.BOTTOM, R.id.actions_container, ConstraintSet.TOP, 0)
                }
                // All child transitions run at the same time for 300 ms instead of in
                // AutoTransition's default sequential order.
                val transition = AutoTransition().apply {
                    setDuration(300L)
                    setOrdering(TransitionSet.ORDERING_TOGETHER)
                    addListener(object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) {}
                        override fun onTransitionEnd(transition: Transition) {}
                        override fun onTransitionCancel(transition: Transition) {}
                        override fun onTransitionPause(transition: Transition) {}
                        override fun onTransitionResume(transition: Transition) {}
                    })
                }
                // beginDelayedTransition must come before applyTo so the constraint change is
                // captured and animated instead of jumping.
                TransitionManager.beginDelayedTransition(binding.root, transition)
                constraintSet.applyTo(binding.root)
            } else {
                binding.infoGroup.isGone = true
                binding.avatarImage.animate().rotation(0f)
                val constraintSet = ConstraintSet().apply {
                    clone(binding.root)

                    // Folding re-anchors empty_text to the parent's bottom with a 16 dp margin.
                    connect(
                        R.id.empty_text,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                        context.dpToPx(16)
                    )
                }
                val transition = AutoTransition().apply {
                    setDuration(300L)
                    setOrdering(TransitionSet.ORDERING_TOGETHER)
                    addListener(object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) {}
                        override fun onTransitionEnd(transition: Transition) {}
                        override fun onTransitionCancel(transition: Transition) {}
                        override fun onTransitionPause(transition: Transition) {}
                        override fun onTransitionResume(transition: Transition) {}
                    })
                }
                TransitionManager.beginDelayedTransition(binding.root, transition)
                constraintSet.applyTo(binding.root)
            }
        }

        // A holder bound while unfolded snaps back to folded without a transition.
        bind {
            if (isUnfolded) {
                isUnfolded = false
                binding.infoGroup.isGone = true
                // The running rotation animation is cancelled first, or it would overwrite the
                // rotation set on the next line.
                binding.avatarImage.animate().cancel()
                binding.avatarImage.rotation = 0f
                ConstraintSet().apply {
                    clone(binding.root)
                    connect(
                        R.id.empty_text,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                        context.dpToPx(16)
                    )
                }.applyTo(binding.root)
            }
            // Rounds the card's corners using the dimen_8 radius on every bind.
            binding.root.clipToRoundedOutline(context.getDimenPixelOffset(R.dimen.dimen_8))

            // The subtitle takes item.month and item.year as given, with no formatting here.
            binding.subtitleText.text = context.getString(
                R.string.price_month,
                item.month,
                item.year
            )
            binding.titleText.text = context.getString(R.string.need_support_action_title)
        }
    }

/**
 * Card for an EmptyItem; it binds no item data, only the rounded outline.
 */
private fun billSummaryDelegate() =
    adapterDelegateViewBinding<BillListItem.EmptyItem, BillListItem, ImageTextBinding>(
        viewBinding = { inflater, root -> ImageTextBinding.inflate(inflater, root, false) }
    ) {
        bind {
            binding.root.clipToRoundedOutline(context.getDimenPixelOffset(R.dimen.dimen_8))
        }
    }

/**
 * Sets enabled state, text color and compound-drawable tint together, so icon and text always
 * share one color: slot14 when enabled, slot20 when disabled.
 */
private fun TextView.setZoneEnabled(isEnabled: Boolean) {
    if (isEnabled) {
        this.isEnabled = true
        this.setTextColor(context.getColor(IdR.color.slot14))
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(context.getColor(IdR.color.slot14)))
    } else {
        this.isEnabled = false
        this.setTextColor(context.getColor(R.color.slot20))
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(context.getColor(R.color.slot20)))
    }
}

/**
 * Card for an ErrorItem; it binds no item data, only the rounded outline.
 */
private fun paymentDelegate() =
    adapterDelegateViewBinding<BillListItem.ErrorItem, BillListItem, LabelImageBinding>(
        viewBinding = { inflater, root -> LabelImageBinding.inflate(inflater, root, false) }
    ) {
        bind {
            binding.root.clipToRoundedOutline(context.getDimenPixelOffset(R.dimen.dimen_8))
        }
    }

/**
 * PAID maps to slot18, UNPAID and FAILED_REFUND to slot8, and every other status, including OTHER,
 * to slot14.
 */
private fun BillStatus2.color(context: Context) =
    context.getColorCompat(
        when (this) {
            BillStatus2.PAID -> R.color.slot18
            BillStatus2.UNPAID, BillStatus2.FAILED_REFUND -> R.color.slot8
            else -> IdR.color.slot14
        }
    )

/**
 * The when covers every BillStatus2, so a new status fails compilation until it is added here;
 * OTHER shows an empty label.
 */
private fun BillStatus2.statusText(context: Context) =
    when (this) {
        BillStatus2.UNPAID -> context.getString(R.string.status_unpaid)
        BillStatus2.PAID -> context.getString(R.string.status_paid)
        BillStatus2.FAILED_REFUND -> context.getString(R.string.status_refund_failed)
        BillStatus2.WAITING_PAYMENT -> context.getString(R.string.status_waiting_payment)
        BillStatus2.WAITING_REFUND -> context.getString(R.string.status_waiting_refund)
        BillStatus2.REFUNDED -> context.getString(R.string.status_refunded)
        BillStatus2.OTHER -> ""
    }

/**
 * Year header row that shows item.year as is.
 */
private fun billTypeDelegate() =
    adapterDelegateViewBinding<BillListItem.YearItem, BillListItem, SimpleBinding>(
        viewBinding = { inflater, root -> SimpleBinding.inflate(inflater, root, false) }
    ) {
        bind {
            binding.textView.text = item.year
        }
    }

/**
 * One group of bills of a single BillType inside a month panel, with a plural header over its own
 * nested radio list.
 */
private fun billGroupDelegate(onSelectBill: (BillListItem.BillItem) -> Unit) =
    adapterDelegateViewBinding<BillListItem.LabelBillsByType, BillListItem, ListBinding>(
        viewBinding = { inflater, root -> ListBinding.inflate(inflater, root, false) }
    ) {
        bind {
            // The header and list are hidden only for a single monthly bill; one-time groups
            // always show both, even with one bill.
            binding.emptyText.isGone = item.isSingleBill && item.type == BillType.MONTHLY
            binding.recyclerView.isGone = item.isSingleBill && item.type == BillType.MONTHLY

            // This reads the visibility set just above, so the header text is computed only when
            // it is shown.
            if (binding.emptyText.isVisible) {
                // The quantity is the number of bills in the group; for example, three monthly
                // bills select the bill_details_label plural for 3.
                binding.emptyText.text = binding.emptyText.context.resources.getQuantityString(
                    when (item.type) {
                        BillType.MONTHLY -> R.plurals.bill_details_label
                        BillType.ONE_TIME -> R.plurals.bill_occasional_details_label
                    },
                    item.bills.size
                )
            }

            // A divider is built on each bind but added only when the list has none yet, so
            // rebinding a recycled holder does not stack separators.
            if (binding.recyclerView.isVisible) {
                val dividerDecoration =
                    DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL)
                // If the separator drawable cannot be loaded, the decoration keeps its default
                // divider.
                getDrawable(R.drawable.recycler_view_separator)?.let {
                    dividerDecoration.setDrawable(it)
                }
                binding.recyclerView.run {
                    if (itemDecorationCount == 0) {
                        addItemDecoration(dividerDecoration)
                    }
                    // Each bind installs a fresh adapter, so the nested radio list is rebuilt from
                    // item.bills and does not reuse the previous group's adapter.
                    adapter = billSelectAdapter(onSelectBill).apply {
                        setItems(item.bills)
                    }
                }
            }
        }
    }

/**
 * Month panel with title, status, price, download, contest and pay actions, plus a nested list of
 * bill groups whose selection drives those actions.
 */
private fun billDetailDelegate(
    onConsultMonth: (BillListItem.BillsOfMonthItem) -> Unit,
    onSelectBill: (BillListItem.BillsOfMonthItem, BillListItem.BillItem) -> Unit,
    onDownloadBill: (BillListItem.BillsOfMonthItem) -> Unit,
    onContestBill: (BillListItem.BillItem) -> Unit,
    onRegulUnPaid: (BillListItem.BillItem) -> Unit
) =
    adapterDelegateViewBinding<BillListItem.BillsOfMonthItem, BillListItem, DetailPanelBinding>(
        viewBinding = { inflater, root -> DetailPanelBinding.inflate(inflater, root, false) }
    ) {
        // Listeners are set once per holder and read item at click time, so they act on the month
        // currently bound.
        binding.labelRow.setOnClickListener { onConsultMonth(item) }

        binding.buttonActionStart.setOnClickListener { onDownloadBill(item) }

        // The target is the first non-null selectedBill across the groups; when no bill is
        // selected the tap does nothing.
        binding.buttonActionEnd.setOnClickListener {
            item.billsByType.firstNotNullOfOrNull {
                it.selectedBill
            }?.let { onContestBill(it) }
        }

        binding.actionButton.setOnClickListener {
            item.billsByType.firstNotNullOfOrNull {
                it.selectedBill
            }?.let { onRegulUnPaid(it) }
        }

        // An empty payload list means a full bind; a non-empty one updates only selection,
        // download, consulted and fold state.
        bind { payloads ->
            if (payloads.isEmpty()) {
                binding.root.clipToRoundedOutline(context.getDimenPixelOffset(R.dimen.dimen_8))

                binding.groupTopStart.isVisible = item.isUnfolded
                binding.setUnpaidInfoVisibility(item)

                // The title uses the month's full name in the default locale, passed through
                // capitalizeFirst, followed by the year as a number string.
                binding.titleText.text =
                    context.getString(
                        R.string.price_month,
                        item.yearMonth.month.getDisplayName(
                            TextStyle.FULL,
                            Locale.getDefault()
                        ).capitalizeFirst(),
                        item.yearMonth.year.toString()
                    )
                binding.labelText.text = item.status.statusText(context)
                binding.labelText.setTextColor(item.status.color(context))

                // The price row is hidden when displayPrice is null. Otherwise the value is
                // converted to Int and passed as cents.
                binding.valueText.isVisible = item.displayPrice != null
                item.displayPrice?.let {
                    binding.valueText.text = PriceFormatter.formatPrice(
                        costInCents = it.toInt()
                    )
                }

                // The image stays visible until the month has been consulted.
                binding.imageView.isVisible = !item.isConsulted

                // The same first-selected-bill rule as the action listeners, so the enabled
                // buttons match what a tap would act on.
                val selectedBill = item.billsByType.firstNotNullOfOrNull {
                    it.selectedBill
                }
                // When nothing is selected, the icon shows as not yet downloaded.
                bindDownloadState(binding, item.isDownloading, selectedBill?.isAlreadyDownloaded ?: false)

                // A fresh nested adapter per full bind; its callback adds this panel's month to
                // the bill, reading item when invoked.
                binding.list.adapter = billAdapter { bill ->
                    onSelectBill(item, bill)
                }.apply {
                    setItems(item.billsByType)
                }

                // Paying is enabled only for an UNPAID selected bill; download and contest need
                // any selected bill.
                binding.actionButton.setZoneEnabled(selectedBill?.status == BillStatus2.UNPAID)
                binding.buttonActionStart.setZoneEnabled(selectedBill != null)
                binding.buttonActionEnd.setZoneEnabled(selectedBill != null)
                // This runs after bindDownloadState and sets the same end drawable: none while
                // downloading, otherwise chosen by isAlreadyDownloaded.
                binding.buttonActionStart.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (item.isDownloading) {
                        null
                    } else if (selectedBill?.isAlreadyDownloaded == true) {
                        context.getDrawableCompat(IconR.drawable.bd_checkmark)
                    } else {
                        context.getDrawableCompat(IdR.drawable.bd_download_line)
                    },
                    null
                )
            } else {
                // When another bill was selected, the new groups are pushed into the existing
                // nested adapter, letting its differ update the radio rows instead of rebuilding
                // the list.
                val anotherBillSelected =
                    payloads.firstOrNull { it is Bundle && it.containsKey("PAYLOAD_ANOTHER_BILL_SELECTED") }
                if ((anotherBillSelected as? Bundle)?.get("PAYLOAD_ANOTHER_BILL_SELECTED") as? Boolean ?: false) {
                    // The as? cast yields null when the list has no adapter of that type, and then
                    // the setItems call is skipped.
                    @Suppress("UNCHECKED_CAST")
                    (binding.list.adapter as? AsyncListDifferDelegationAdapter<BillListItem>)?.setItems(item.billsByType)
                    val selectedBill =
                        item.billsByType.firstNotNullOfOrNull { it.selectedBill }
                    binding.actionButton.setZoneEnabled(selectedBill?.status == BillStatus2.UNPAID)
                    binding.buttonActionStart.setZoneEnabled(selectedBill != null)
                    binding.buttonActionEnd.setZoneEnabled(selectedBill != null)

                    val downloadingPayload =
                        payloads.firstOrNull { it is Bundle && it.containsKey("PAYLOAD_DOWNLOAD") }
                    // The downloading flag comes from the payload first, then from the selected
                    // bill's downloading field, then false.
                    val download = (downloadingPayload as? Bundle)?.get("PAYLOAD_DOWNLOAD") as? Boolean
                        ?: selectedBill?.downloading ?: false

                    bindDownloadState(binding, download, selectedBill?.isAlreadyDownloaded ?: false)
                }

                // The payload value wins over item.isConsulted, and the image shows when the
                // result is false.
                val consultedPayload = payloads.firstOrNull { it is Bundle && it.containsKey("PAYLOAD_CONSULTED") }
                binding.imageView.isVisible =
                    !((consultedPayload as? Bundle)?.get("PAYLOAD_CONSULTED") as? Boolean ?: item.isConsulted)

                // The fold flag comes from the payload when present, else from item.isUnfolded. It
                // drives the top group and the arrow rotation of 180 or 0 degrees.
                val unfolded = payloads.firstOrNull { it is Bundle && it.containsKey("PAYLOAD_UNFOLDED") }
                val isUnfolded = (unfolded as? Bundle)?.get("PAYLOAD_UNFOLDED") as? Boolean ?: item.isUnfolded
                binding.groupTopStart.isVisible = isUnfolded
                // setUnpaidInfoVisibility reads item.isUnfolded, not the payload value computed
                // above.
                binding.setUnpaidInfoVisibility(item)
                binding.iconLeft.animate().rotation(if (isUnfolded) 180f else 0f)
            }
        }
    }

/**
 * The unpaid note shows only for an unfolded UNPAID month. isContractTerminated chooses between
 * the contract and invoice wording.
 */
private fun DetailPanelBinding.setUnpaidInfoVisibility(item: BillListItem.BillsOfMonthItem) {
    if (item.isUnfolded && item.status == BillStatus2.UNPAID) {
        groupBottomStart.isVisible = true
        noteText.setText(if (item.isContractTerminated) R.string.unpaid_waiting_contract_label else R.string.unpaid_waiting_invoice_label)
    } else {
        groupBottomStart.isGone = true
    }
}

/**
 * Public entry point that combines five delegates in one adapter. The callbacks are passed to
 * billDetailDelegate in its own parameter order, and since pairs of them share a type, swapping
 * them would still compile.
 */
fun billsDelegate(
    onDownloadBill: (BillListItem.BillsOfMonthItem) -> Unit,
    onSelectBill: (BillListItem.BillsOfMonthItem, BillListItem.BillItem) -> Unit,
    onContestBill: (BillListItem.BillItem) -> Unit,
    onRegulUnPaid: (BillListItem.BillItem) -> Unit,
    onConsultMonth: (BillListItem.BillsOfMonthItem) -> Unit,
) = AsyncListDifferDelegationAdapter<BillListItem>(
    BillDiffCallback(),
    billTypeDelegate(),
    billDetailDelegate(
        onConsultMonth,
        onSelectBill,
        onDownloadBill,
        onContestBill,
        onRegulUnPaid
    ),
    billSummaryDelegate(),
    expandableDelegate(),
    paymentDelegate()
)
