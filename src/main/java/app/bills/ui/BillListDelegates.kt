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
import n10.c_2
import n10.e_2
import o10.a_2
import o10.b_2

/**
 * Each delegate below picks its rows with an `is` check on a single ReceiptListItem subtype.
 */
fun createAdapter(
    onDownloadProof: (ReceiptListItem.ReceiptItem) -> Unit,
    onConsultProof: (ReceiptListItem.ReceiptItem) -> Unit
): e_2<ReceiptListItem> {
    return e_2(
        ReceiptDiffCallback(),
        summaryDelegate(),
        proofDelegate(onDownloadProof, onConsultProof),
        headerDelegate(),
        billDelegate(),
        itemDelegate(),
    )
}

fun headerDelegate(): c_2<List<ReceiptListItem>> {
    return b_2<ReceiptListItem.EmptyItem, ReceiptListItem, ImageTextBinding>(
        ::inflateHeader,
        { viewType: ReceiptListItem, _: List<ReceiptListItem>, _: Int -> viewType is ReceiptListItem.EmptyItem },
        ::bindHeader,
        { parent: ViewGroup -> LayoutInflater.from(parent.context) }
    )
}

private fun inflateHeader(inflater: LayoutInflater, parent: ViewGroup): ImageTextBinding {
    return ImageTextBinding.inflate(inflater, parent, false)
}

private fun bindHeader(binding: a_2<ReceiptListItem.EmptyItem, ImageTextBinding>) {
    binding.P {
        val headerBinding = binding.Q()

        headerBinding.root.clipToRoundedOutline(binding.R().getDimenPixelOffset(ResourceIds.idSlot8))
        headerBinding.titleText.setText(ResourceIds2.noBillsThisYear)
    }
}

fun itemDelegate(): c_2<List<ReceiptListItem>> {
    return b_2<ReceiptListItem.ErrorItem, ReceiptListItem, LabelImageBinding>(
        ::inflateItem,
        { viewType: ReceiptListItem, _: List<ReceiptListItem>, _: Int -> viewType is ReceiptListItem.ErrorItem },
        ::bindItem,
        { parent: ViewGroup -> LayoutInflater.from(parent.context) }
    )
}

private fun inflateItem(inflater: LayoutInflater, parent: ViewGroup): LabelImageBinding {
    return LabelImageBinding.inflate(inflater, parent, false)
}

private fun bindItem(binding: a_2<ReceiptListItem.ErrorItem, LabelImageBinding>) {
    binding.P {
        val itemBinding = binding.Q()

        itemBinding.root.clipToRoundedOutline(binding.R().getDimenPixelOffset(ResourceIds.idSlot8))
        itemBinding.labelText.setText(ResourceIds2.unableToLoadBills)
    }
}

fun summaryDelegate(): c_2<List<ReceiptListItem>> {
    return b_2<ReceiptListItem.YearItem, ReceiptListItem, SimpleBinding>(
        ::inflateSummary,
        { viewType: ReceiptListItem, _: List<ReceiptListItem>, _: Int -> viewType is ReceiptListItem.YearItem },
        ::bindSummary,
        { parent: ViewGroup -> LayoutInflater.from(parent.context) }
    )
}

private fun inflateSummary(inflater: LayoutInflater, parent: ViewGroup): SimpleBinding {
    return SimpleBinding.inflate(inflater, parent, false)
}

private fun bindSummary(binding: a_2<ReceiptListItem.YearItem, SimpleBinding>) {
    binding.P {
        val itemBinding = binding.Q()

        val item = binding.T()
        itemBinding.textView.text = item.year
    }
}

fun proofDelegate(
    onDownloadProof: (ReceiptListItem.ReceiptItem) -> Unit,
    onConsultProof: (ReceiptListItem.ReceiptItem) -> Unit
): c_2<List<ReceiptListItem>> {
    // bindProof takes onConsultProof first, so the two callbacks are passed here in the reverse of
    // this function's parameter order.
    return b_2<ReceiptListItem.ReceiptItem, ReceiptListItem, ProgressScreenBinding>(
        ::inflateProof,
        { viewType: ReceiptListItem, _: List<ReceiptListItem>, _: Int -> viewType is ReceiptListItem.ReceiptItem },
        { binding -> bindProof(onConsultProof, onDownloadProof, binding) },
        { parent: ViewGroup -> LayoutInflater.from(parent.context) }
    )
}

private fun inflateProof(inflater: LayoutInflater, parent: ViewGroup): ProgressScreenBinding {
    return ProgressScreenBinding.inflate(inflater, parent, false)
}

private fun bindProof(
    onConsultProof: (ReceiptListItem.ReceiptItem) -> Unit,
    onDownloadProof: (ReceiptListItem.ReceiptItem) -> Unit,
    binding: a_2<ReceiptListItem.ReceiptItem, ProgressScreenBinding>
) {
    // The expanded flag lives only in this closure, outside the item; the unfolded group is hidden
    // on full binds while this flag keeps its value.
    var isExpanded = false

    binding.Q().scrim.setOnClickListener {
        val item = binding.T()
        // This fires on every tap, when collapsing as well as when expanding.
        onConsultProof(item)
        isExpanded = !isExpanded

        val unfoldedGroup = binding.Q().unfoldedGroup
        unfoldedGroup.isVisible = isExpanded

        // The badge is turned upside down (180 degrees) while expanded and back to 0 when folded.
        binding.Q().badge.rotation = if (isExpanded) 180f else 0f

        if (isExpanded) {
            val rootConstraintLayout: ConstraintLayout = binding.Q().root
            val set = ConstraintSet()
            // Cloning first keeps every constraint of the current layout, so only the links
            // changed below differ when the set is applied.
            set.clone(rootConstraintLayout)

            // Release the bottom links of the folded and unfolded content
            set.clear(IdIds.foldedContent, ConstraintSet.BOTTOM)
            // Both bottom links are dropped before the new one is made, so the unfolded content
            // ends up with only the link to the anchor.
            set.clear(IdIds.unfoldedContent, ConstraintSet.BOTTOM)

            // Constrain the unfolded content's BOTTOM to the anchor's TOP
            set.connect(IdIds.unfoldedContent, ConstraintSet.BOTTOM, IdIds.bottomAnchor, ConstraintSet.TOP, 0)

            val specificTransition: ha.v_2 = ha.a_2().apply {
                k0(300L)
                I0(0)

                val androidXListener = object : ha.k_2.i_2 {
                    override fun d(transition: ha.k_2) {}
                    override fun k(transition: ha.k_2) {}
                    override fun c(transition: ha.k_2) {}
                    override fun f(transition: ha.k_2) {}
                    override fun l(transition: ha.k_2) {}
                }

                c(androidXListener)
            }

            ha.s_2.b(rootConstraintLayout, specificTransition)
            // The set is applied after the call above.
            set.applyTo(rootConstraintLayout)
        } else {
            val rootConstraintLayout: ConstraintLayout = binding.Q().root
            val set = ConstraintSet()
            set.clone(rootConstraintLayout)

            // Pin the folded content back to the parent's bottom
            val margin16dp = dpToPx2(binding.R(), 16)
            // Only the folded content's bottom is reconnected here; the unfolded content keeps the
            // link to bottomAnchor made on expand while its group is hidden.
            set.connect(IdIds.foldedContent, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin16dp)

            val specificTransition: ha.v_2 = ha.a_2().apply {
                k0(300L)
                I0(0)

                val androidXListener = object : ha.k_2.i_2 {
                    override fun d(transition: ha.k_2) {}
                    override fun k(transition: ha.k_2) {}
                    override fun c(transition: ha.k_2) {}
                    override fun f(transition: ha.k_2) {}
                    override fun l(transition: ha.k_2) {}
                }

                c(androidXListener)
            }

            ha.s_2.b(rootConstraintLayout, specificTransition)
            set.applyTo(rootConstraintLayout)
        }

    }

    binding.Q().download.setOnClickListener {
        val item = binding.T()
        onDownloadProof(item)
    }

    binding.P { payloads ->
        if (payloads.isEmpty()) {
            binding.Q().root.clipToRoundedOutline(binding.R().getDimenPixelOffset(ResourceIds.idSlot8))

            // A full bind always shows the row folded.
            binding.Q().unfoldedGroup.isVisible = false

            // The full month name is followed by the four-digit year; capitalizeFirst is applied
            // because some locales give month names in lower case.
            val localePattern = "MMMM yyyy"
            val item = binding.T()
            val monthDate = formatWithPattern(item.period, localePattern)
            binding.Q().titleText.text = monthDate.capitalizeFirst()

            val consultedIcon = binding.Q().consultedIcon
            // The icon marks proofs not yet consulted and disappears once consulted.
            consultedIcon.visibility = if (item.isConsulted) View.GONE else View.VISIBLE

            val download = binding.Q().download
            // updateDownloadButton below settles the button's final visibility either way,
            // overriding this line.
            download.visibility = if (item.isDownloading) View.VISIBLE else View.GONE
            updateDownloadButton(binding.Q(), item.isDownloading, item.isAlreadyDownloaded)

        } else {
            // Take each flag from the first payload bundle that carries it, else from the item
            val isDownloading = (payloads.firstOrNull { it is Bundle && it.containsKey("PAYLOAD_DOWNLOAD") } as? Bundle)
                ?.get("PAYLOAD_DOWNLOAD") as? Boolean ?: binding.T().isDownloading

            val isConsulted = (payloads.firstOrNull { it is Bundle && it.containsKey("PAYLOAD_CONSULTED") } as? Bundle)
                ?.get("PAYLOAD_CONSULTED") as? Boolean ?: binding.T().isConsulted

            binding.Q().consultedIcon.isVisible = !isConsulted

            val item = binding.T()
            updateDownloadButton(binding.Q(), isDownloading, item.isAlreadyDownloaded)
        }
    }
}

/**
 * While downloading, the button fades to alpha 0 and only then is hidden and the progress view
 * shown. Otherwise the progress view is hidden at once and the button fades back to alpha 1 with
 * an icon chosen by isDownloaded.
 */
private fun updateDownloadButton(
    binding: ProgressScreenBinding,
    isDownloading: Boolean,
    isDownloaded: Boolean
) {
    if (isDownloading) {
        // The end action runs after the fade, so the progress view appears only after the button
        // has faded out.
        binding.download.animate().alpha(0f).withEndAction {
            binding.download.isInvisible = true
            binding.billDownloading.isVisible = true
        }
    } else {
        binding.billDownloading.isVisible = false
        // The button is made visible before the fade-in because the downloading branch leaves it
        // invisible at alpha 0.
        binding.download.isVisible = true
        binding.download.setImageResource(if (isDownloaded) BikeResIds.icDownloaded else DrawableIds.icDownload)
        binding.download.animate().alpha(1f)
    }
}

fun billDelegate(): c_2<List<ReceiptListItem>> {
    return b_2<ReceiptListItem.EmptyMonthItem, ReceiptListItem, DetailPanelBinding2>(
        ::inflateBill,
        { viewType: ReceiptListItem, _: List<ReceiptListItem>, _: Int -> viewType is ReceiptListItem.EmptyMonthItem },
        ::bindBill,
        { parent: ViewGroup -> LayoutInflater.from(parent.context) }
    )
}

private fun inflateBill(inflater: LayoutInflater, parent: ViewGroup): DetailPanelBinding2 {
    return DetailPanelBinding2.inflate(inflater, parent, false)
}

private fun bindBill(binding: a_2<ReceiptListItem.EmptyMonthItem, DetailPanelBinding2>) {
    // Same closure-held fold state as the proof row, but no callback is raised on tap.
    var isExpanded = false

    binding.Q().actionsLayout.setOnClickListener {
        isExpanded = !isExpanded

        val unfoldedGroup = binding.Q().unfoldedGroup
        unfoldedGroup.isVisible = isExpanded
        // In this layout avatarImage plays the badge role and is rotated 180 degrees while
        // expanded.
        val badge = binding.Q().avatarImage
        badge.rotation = if (isExpanded) 180f else 0f

        if (isExpanded) {
            val rootConstraintLayout: ConstraintLayout = binding.Q().root
            val set = ConstraintSet()
            set.clone(rootConstraintLayout)

            // Release the bottom links of the folded and unfolded content
            set.clear(IdIds.foldedContent, ConstraintSet.BOTTOM)
            set.clear(IdIds.unfoldedContent, ConstraintSet.BOTTOM)

            // Constrain the unfolded content's BOTTOM to the anchor's TOP
            set.connect(IdIds.unfoldedContent, ConstraintSet.BOTTOM, IdIds.bottomAnchor, ConstraintSet.TOP, 0)

            val specificTransition: ha.v_2 = ha.a_2().apply {
                k0(300L)
                I0(0)

                val androidXListener = object : ha.k_2.i_2 {
                    override fun d(transition: ha.k_2) {}
                    override fun k(transition: ha.k_2) {}
                    override fun c(transition: ha.k_2) {}
                    override fun f(transition: ha.k_2) {}
                    override fun l(transition: ha.k_2) {}
                }

                c(androidXListener)
            }

            ha.s_2.b(rootConstraintLayout, specificTransition)
            set.applyTo(rootConstraintLayout)
        } else {
            val rootConstraintLayout: ConstraintLayout = binding.Q().root
            val set = ConstraintSet()
            set.clone(rootConstraintLayout)

            // Pin the folded content back to the parent's bottom
            val margin16dp = dpToPx2(binding.R(), 16)
            set.connect(IdIds.foldedContent, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin16dp)

            val specificTransition: ha.v_2 = ha.a_2().apply {
                k0(300L)
                I0(0)

                val androidXListener = object : ha.k_2.i_2 {
                    override fun d(transition: ha.k_2) {}
                    override fun k(transition: ha.k_2) {}
                    override fun c(transition: ha.k_2) {}
                    override fun f(transition: ha.k_2) {}
                    override fun l(transition: ha.k_2) {}
                }

                c(androidXListener)
            }

            ha.s_2.b(rootConstraintLayout, specificTransition)
            set.applyTo(rootConstraintLayout)
        }
    }

    // This block ignores payloads and, unlike the proof row, leaves unfoldedGroup as it is on
    // rebind.
    binding.P {
        binding.Q().root.clipToRoundedOutline(binding.R().getDimenPixelOffset(ResourceIds.idSlot8))

        val localePattern = "MMMM yyyy"
        val item = binding.T()
        // Here the month comes from creationDate, while the proof row uses period.
        val monthDate = formatWithPattern(item.creationDate, localePattern)
        binding.Q().subtitleText.text = monthDate.capitalizeFirst()
        binding.Q().titleText.text = binding.R().getString(ResourceIds2.emptyMonthTitle)
    }
}
