/*
 * Builds the RecyclerView adapter for the bills list out of one AdapterDelegate per
 * ReceiptListItem subtype, each claiming its items through an `is` check and inflating its own
 * view binding. The per-holder blocks run once when a holder is created: they install click
 * listeners, then register a bind block that runs on every bind of that holder. Receipt rows and
 * empty-month rows keep an expanded flag in that creation closure. Their click listeners flip the
 * flag and rewrite ConstraintSet bottom links under an animated transition, and their full binds
 * fold the row again because holders get reused for other items. Receipt rows also read payload
 * Bundles, so that download and consulted changes update only the icons and leave the month title
 * alone.
 */
@file:Suppress("TooManyFunctions")

package app.bills.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.resources3.IdIds
import app.resources3.ResourceIds
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.resources6.BikeResIds
import app.ui.binding5.DetailPanelBinding2
import app.ui.binding5.ImageTextBinding
import app.ui.binding5.LabelImageBinding
import app.ui.binding5.ProgressScreenBinding
import app.ui.binding5.SimpleBinding
import app.util.capitalizeFirst
import app.util.dpToPx2
import app.util.formatWithPattern
import app.util.getDimenPixelOffset
import hint.clipToRoundedOutline
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * ReceiptDiffCallback decides which list changes count as moves, changes or partial changes. Each
 * delegate's predicate matches exactly one subtype, so the order of delegates never decides which
 * one binds an item. An item whose subtype none of them matches has no view type, and the adapter
 * fails when it asks for one.
 */
fun createAdapter(
    onDownloadProof: (ReceiptListItem.ReceiptItem) -> Unit,
    onConsultProof: (ReceiptListItem.ReceiptItem) -> Unit
): AsyncListDifferDelegationAdapter<ReceiptListItem> {
    return AsyncListDifferDelegationAdapter(
        ReceiptDiffCallback(),
        summaryDelegate(),
        proofDelegate(onDownloadProof, onConsultProof),
        headerDelegate(),
        billDelegate(),
        itemDelegate(),
    )
}

fun headerDelegate(): AdapterDelegate<List<ReceiptListItem>> {
    // Handles only EmptyItem. The bind never reads the item and always shows the fixed no-bills
    // text.
    return adapterDelegateViewBinding<ReceiptListItem.EmptyItem, ReceiptListItem, ImageTextBinding>(
        ::inflateHeader,
        { viewType: ReceiptListItem, _: List<ReceiptListItem>, _: Int -> viewType is ReceiptListItem.EmptyItem },
        { parent: ViewGroup -> LayoutInflater.from(parent.context) },
        ::bindHeader
    )
}

/**
 * attachToParent is false because RecyclerView adds the row view itself. Attaching it here as well
 * would give the view a parent before the RecyclerView tries to add it.
 */
private fun inflateHeader(inflater: LayoutInflater, parent: ViewGroup): ImageTextBinding {
    return ImageTextBinding.inflate(inflater, parent, false)
}

private fun bindHeader(binding: AdapterDelegateViewBindingViewHolder<ReceiptListItem.EmptyItem, ImageTextBinding>) {
    // This block runs on every bind of the holder, so the rounded outline and the text are applied
    // again each time the holder is reused.
    binding.bind {
        val headerBinding = binding.binding

        headerBinding.root.clipToRoundedOutline(binding.context.getDimenPixelOffset(ResourceIds.idSlot8))
        headerBinding.titleText.setText(ResourceIds2.noBillsThisYear)
    }
}

fun itemDelegate(): AdapterDelegate<List<ReceiptListItem>> {
    // Claims ErrorItem rows and shows a fixed "unable to load" label. The row reads nothing from
    // the item itself.
    return adapterDelegateViewBinding<ReceiptListItem.ErrorItem, ReceiptListItem, LabelImageBinding>(
        ::inflateItem,
        { viewType: ReceiptListItem, _: List<ReceiptListItem>, _: Int -> viewType is ReceiptListItem.ErrorItem },
        { parent: ViewGroup -> LayoutInflater.from(parent.context) },
        ::bindItem
    )
}

private fun inflateItem(inflater: LayoutInflater, parent: ViewGroup): LabelImageBinding {
    return LabelImageBinding.inflate(inflater, parent, false)
}

private fun bindItem(binding: AdapterDelegateViewBindingViewHolder<ReceiptListItem.ErrorItem, LabelImageBinding>) {
    binding.bind {
        val itemBinding = binding.binding

        itemBinding.root.clipToRoundedOutline(binding.context.getDimenPixelOffset(ResourceIds.idSlot8))
        itemBinding.labelText.setText(ResourceIds2.unableToLoadBills)
    }
}

fun summaryDelegate(): AdapterDelegate<List<ReceiptListItem>> {
    // Claims YearItem rows. item.year goes straight into the TextView, so any formatting of the
    // year must happen before the item reaches the list.
    return adapterDelegateViewBinding<ReceiptListItem.YearItem, ReceiptListItem, SimpleBinding>(
        ::inflateSummary,
        { viewType: ReceiptListItem, _: List<ReceiptListItem>, _: Int -> viewType is ReceiptListItem.YearItem },
        { parent: ViewGroup -> LayoutInflater.from(parent.context) },
        ::bindSummary
    )
}

private fun inflateSummary(inflater: LayoutInflater, parent: ViewGroup): SimpleBinding {
    return SimpleBinding.inflate(inflater, parent, false)
}

private fun bindSummary(binding: AdapterDelegateViewBindingViewHolder<ReceiptListItem.YearItem, SimpleBinding>) {
    binding.bind {
        val itemBinding = binding.binding

        val item = binding.item
        itemBinding.textView.text = item.year
    }
}

fun proofDelegate(
    onDownloadProof: (ReceiptListItem.ReceiptItem) -> Unit,
    onConsultProof: (ReceiptListItem.ReceiptItem) -> Unit
): AdapterDelegate<List<ReceiptListItem>> {
    // The last lambda runs once per created holder with the holder as `this`. The two callbacks
    // are captured there and handed on to bindProof.
    return adapterDelegateViewBinding<ReceiptListItem.ReceiptItem, ReceiptListItem, ProgressScreenBinding>(
        ::inflateProof,
        { viewType: ReceiptListItem, _: List<ReceiptListItem>, _: Int -> viewType is ReceiptListItem.ReceiptItem },
        { parent: ViewGroup -> LayoutInflater.from(parent.context) },
        { bindProof(onConsultProof, onDownloadProof, this) }
    )
}

private fun inflateProof(inflater: LayoutInflater, parent: ViewGroup): ProgressScreenBinding {
    return ProgressScreenBinding.inflate(inflater, parent, false)
}

/**
 * The listeners read binding.item when a click happens, not when the holder is created, so they
 * always act on whatever receipt is bound at that moment.
 */
private fun bindProof(
    onConsultProof: (ReceiptListItem.ReceiptItem) -> Unit,
    onDownloadProof: (ReceiptListItem.ReceiptItem) -> Unit,
    binding: AdapterDelegateViewBindingViewHolder<ReceiptListItem.ReceiptItem, ProgressScreenBinding>
) {
    // The expanded flag lives only in this closure, outside the item; full binds hide the unfolded
    // group and reset this flag.
    var isExpanded = false

    binding.binding.scrim.setOnClickListener {
        val item = binding.item
        onConsultProof(item)
        // onConsultProof fires before the toggle, on every click, both when unfolding and when
        // folding.
        isExpanded = !isExpanded

        val unfoldedGroup = binding.binding.contentGroup
        unfoldedGroup.isVisible = isExpanded

        // Rotates the badge 180 degrees while expanded and returns it to 0 when folded, so a
        // double click leaves it where it started.
        binding.binding.badge.rotation = if (isExpanded) 180f else 0f

        if (isExpanded) {
            val rootConstraintLayout: ConstraintLayout = binding.binding.root
            val set = ConstraintSet()
            // clone copies the live layout's current constraints, so each edit builds on whatever
            // the last click or bind applied.
            set.clone(rootConstraintLayout)

            // Release the bottom links of the folded and unfolded content
            set.clear(IdIds.foldedContent, ConstraintSet.BOTTOM)
            // Both bottom links are dropped before the new connect, so the unfolded content ends
            // at bottomAnchor and the folded content no longer holds the row's height to the
            // parent bottom.
            set.clear(IdIds.unfoldedContent, ConstraintSet.BOTTOM)

            // Constrain the unfolded content's BOTTOM to the anchor's TOP
            set.connect(IdIds.unfoldedContent, ConstraintSet.BOTTOM, IdIds.bottomAnchor, ConstraintSet.TOP, 0)

            val specificTransition: TransitionSet = AutoTransition().apply {
                setDuration(300L)
                // Ordering 0 is AutoTransition's "together" mode. The fade and the bounds change
                // run side by side over the 300 ms, instead of one after another.
                setOrdering(0)

                val androidXListener = object : Transition.TransitionListener {
                    override fun onTransitionEnd(transition: Transition) {}
                    override fun onTransitionResume(transition: Transition) {}
                    override fun onTransitionCancel(transition: Transition) {}
                    override fun onTransitionPause(transition: Transition) {}
                    override fun onTransitionStart(transition: Transition) {}
                }

                addListener(androidXListener)
            }

            // beginDelayedTransition must come before applyTo so the manager records the start
            // layout. In the reverse order the change would jump with no animation.
            TransitionManager.beginDelayedTransition(rootConstraintLayout, specificTransition)
            set.applyTo(rootConstraintLayout)
        } else {
            val rootConstraintLayout: ConstraintLayout = binding.binding.root
            val set = ConstraintSet()
            set.clone(rootConstraintLayout)

            // Pin the folded content back to the parent's bottom
            val margin16dp = dpToPx2(binding.context, 16)
            // Reconnects only the folded content's bottom to the parent bottom with a 16 dp
            // margin, which brings the row back to its folded height.
            set.connect(IdIds.foldedContent, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin16dp)

            val specificTransition: TransitionSet = AutoTransition().apply {
                setDuration(300L)
                setOrdering(0)

                val androidXListener = object : Transition.TransitionListener {
                    override fun onTransitionEnd(transition: Transition) {}
                    override fun onTransitionResume(transition: Transition) {}
                    override fun onTransitionCancel(transition: Transition) {}
                    override fun onTransitionPause(transition: Transition) {}
                    override fun onTransitionStart(transition: Transition) {}
                }

                addListener(androidXListener)
            }

            TransitionManager.beginDelayedTransition(rootConstraintLayout, specificTransition)
            set.applyTo(rootConstraintLayout)
        }

    }

    // This only reports the click. The spinner appears later, once a rebind brings downloading =
    // true.
    binding.binding.image.setOnClickListener {
        val item = binding.item
        onDownloadProof(item)
    }

    // An empty payload list means a full bind. A non-empty list comes from a partial change aimed
    // at this same item.
    binding.bind { payloads ->
        if (payloads.isEmpty()) {
            binding.binding.root.clipToRoundedOutline(binding.context.getDimenPixelOffset(ResourceIds.idSlot8))

            // Hidden on every full bind, even when the flag is already false. The flag, badge and
            // constraints are reset only when the previous item was left unfolded.
            binding.binding.contentGroup.isVisible = false
            if (isExpanded) {
                isExpanded = false
                binding.binding.badge.rotation = 0f
                applyFoldedConstraints(binding.binding.root)
            }

            // The pattern letters ask for the full month name followed by the year.
            // formatWithPattern decides how they are rendered.
            val localePattern = "MMMM yyyy"
            val item = binding.item
            val monthDate = item.period.formatWithPattern(localePattern)
            binding.binding.titleText.text = monthDate.capitalizeFirst()

            val consultedIcon = binding.binding.leftView
            // The left view marks receipts that have not been consulted yet: it is VISIBLE when
            // isConsulted is false and GONE once it is true.
            consultedIcon.visibility = if (item.isConsulted) View.GONE else View.VISIBLE

            val download = binding.binding.image
            download.visibility = if (item.downloading) View.VISIBLE else View.GONE
            // The download flag passes on to updateDownloadButton, which switches between the
            // button and the progress bar.
            updateDownloadButton(binding.binding, item.downloading, item.isAlreadyDownloaded)

        } else {
            // Take each flag from the first payload bundle that carries it, else from the item
            val isDownloading = (payloads.firstOrNull { it is Bundle && it.containsKey("PAYLOAD_DOWNLOAD") } as? Bundle)
                ?.get("PAYLOAD_DOWNLOAD") as? Boolean ?: binding.item.downloading

            // Example: payloads = [Bundle{PAYLOAD_DOWNLOAD=true}] gives isDownloading = true,
            // while isConsulted falls back to item.isConsulted. A key whose value is not a Boolean
            // also falls back to the item.
            val isConsulted = (payloads.firstOrNull { it is Bundle && it.containsKey("PAYLOAD_CONSULTED") } as? Bundle)
                ?.get("PAYLOAD_CONSULTED") as? Boolean ?: binding.item.isConsulted

            // Gives the same result as the full bind's GONE/VISIBLE choice, so both bind paths
            // agree on the consulted icon.
            binding.binding.leftView.isVisible = !isConsulted

            val item = binding.item
            // No payload key carries the downloaded state, so the icon choice always comes from
            // the bound item.
            updateDownloadButton(binding.binding, isDownloading, item.isAlreadyDownloaded)
        }
    }
}

/**
 * Called from both bind paths. While downloading, the image fades to alpha 0, and only after the
 * fade ends is it hidden and the progress bar shown. Otherwise the progress bar goes away at once
 * and the image returns with the icon for its downloaded state.
 */
private fun updateDownloadButton(
    binding: ProgressScreenBinding,
    isDownloading: Boolean,
    isDownloaded: Boolean
) {
    if (isDownloading) {
        binding.image.animate().alpha(0f).withEndAction {
            // isInvisible keeps the image's layout space, so the row does not shift when the
            // progress bar takes its place.
            binding.image.isInvisible = true
            binding.progressBar.isVisible = true
        }
    } else {
        binding.progressBar.isVisible = false
        binding.image.isVisible = true
        binding.image.setImageResource(if (isDownloaded) BikeResIds.icDownloaded else DrawableIds.icDownload)
        // A previous downloading state leaves the image at alpha 0. Making it visible again
        // without this fade back to 1 would leave it transparent.
        binding.image.animate().alpha(1f)
    }
}

/**
 * Applies the folded bottom link at once, with no transition, because it runs inside a bind rather
 * than in answer to a click.
 */
private fun applyFoldedConstraints(root: ConstraintLayout) {
    val set = ConstraintSet()
    set.clone(root)
    set.connect(IdIds.foldedContent, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx2(root.context, 16))
    set.applyTo(root)
}

fun billDelegate(): AdapterDelegate<List<ReceiptListItem>> {
    // Claims EmptyMonthItem rows. It uses the same expand and fold approach as receipt rows, but
    // reports nothing to callers.
    return adapterDelegateViewBinding<ReceiptListItem.EmptyMonthItem, ReceiptListItem, DetailPanelBinding2>(
        ::inflateBill,
        { viewType: ReceiptListItem, _: List<ReceiptListItem>, _: Int -> viewType is ReceiptListItem.EmptyMonthItem },
        { parent: ViewGroup -> LayoutInflater.from(parent.context) },
        ::bindBill
    )
}

private fun inflateBill(inflater: LayoutInflater, parent: ViewGroup): DetailPanelBinding2 {
    return DetailPanelBinding2.inflate(inflater, parent, false)
}

private fun bindBill(binding: AdapterDelegateViewBindingViewHolder<ReceiptListItem.EmptyMonthItem, DetailPanelBinding2>) {
    // Lives in the holder's creation closure, like the flag in bindProof, so it belongs to the
    // holder and not to the item.
    var isExpanded = false

    binding.binding.actionsLayout.setOnClickListener {
        // The toggle is purely visual: no callback runs and the item is never changed.
        isExpanded = !isExpanded

        val unfoldedGroup = binding.binding.infoGroup
        unfoldedGroup.isVisible = isExpanded
        val badge = binding.binding.avatarImage
        // avatarImage serves as the expand indicator here, turned 180 degrees while the info group
        // is open.
        badge.rotation = if (isExpanded) 180f else 0f

        if (isExpanded) {
            val rootConstraintLayout: ConstraintLayout = binding.binding.root
            val set = ConstraintSet()
            set.clone(rootConstraintLayout)

            // Release the bottom links of the folded and unfolded content
            set.clear(IdIds.foldedContent, ConstraintSet.BOTTOM)
            set.clear(IdIds.unfoldedContent, ConstraintSet.BOTTOM)

            // Constrain the unfolded content's BOTTOM to the anchor's TOP
            set.connect(IdIds.unfoldedContent, ConstraintSet.BOTTOM, IdIds.bottomAnchor, ConstraintSet.TOP, 0)

            // Same transition settings as the receipt row: 300 ms with ordering 0, so both kinds
            // of row animate alike.
            val specificTransition: TransitionSet = AutoTransition().apply {
                setDuration(300L)
                setOrdering(0)

                val androidXListener = object : Transition.TransitionListener {
                    override fun onTransitionEnd(transition: Transition) {}
                    override fun onTransitionResume(transition: Transition) {}
                    override fun onTransitionCancel(transition: Transition) {}
                    override fun onTransitionPause(transition: Transition) {}
                    override fun onTransitionStart(transition: Transition) {}
                }

                addListener(androidXListener)
            }

            TransitionManager.beginDelayedTransition(rootConstraintLayout, specificTransition)
            set.applyTo(rootConstraintLayout)
        } else {
            val rootConstraintLayout: ConstraintLayout = binding.binding.root
            val set = ConstraintSet()
            set.clone(rootConstraintLayout)

            // Pin the folded content back to the parent's bottom
            val margin16dp = dpToPx2(binding.context, 16)
            // Same 16 dp reconnect as applyFoldedConstraints, but run under the transition below
            // so that folding animates.
            set.connect(IdIds.foldedContent, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin16dp)

            val specificTransition: TransitionSet = AutoTransition().apply {
                setDuration(300L)
                setOrdering(0)

                val androidXListener = object : Transition.TransitionListener {
                    override fun onTransitionEnd(transition: Transition) {}
                    override fun onTransitionResume(transition: Transition) {}
                    override fun onTransitionCancel(transition: Transition) {}
                    override fun onTransitionPause(transition: Transition) {}
                    override fun onTransitionStart(transition: Transition) {}
                }

                addListener(androidXListener)
            }

            TransitionManager.beginDelayedTransition(rootConstraintLayout, specificTransition)
            set.applyTo(rootConstraintLayout)
        }
    }

    // This block ignores payloads and always shows the row folded.
    binding.bind {
        binding.binding.root.clipToRoundedOutline(binding.context.getDimenPixelOffset(ResourceIds.idSlot8))
        // Because the reset sits inside this check, rows that are already folded skip the
        // ConstraintSet work on every bind.
        if (isExpanded) {
            isExpanded = false
            binding.binding.infoGroup.isVisible = false
            binding.binding.avatarImage.rotation = 0f
            applyFoldedConstraints(binding.binding.root)
        }

        val localePattern = "MMMM yyyy"
        val item = binding.item
        val monthDate = item.creationDate.formatWithPattern(localePattern)
        binding.binding.subtitleText.text = monthDate.capitalizeFirst()
        // The title is fixed text and the subtitle carries the month, taken from creationDate
        // rather than from a period field.
        binding.binding.titleText.text = binding.context.getString(ResourceIds2.emptyMonthTitle)
    }
}
