/*
 * Turns a list of journey sections into a flat sequence of path items, and renders such a sequence
 * into a FlowLayout. `toModeLineSectionsList` runs first. It walks the sections in order and emits
 * text, divider, mode or operator, and line items, then appends a trailing "show more" marker when
 * the list is truncated. `inflate` then clears the layout and adds one view per item in the same
 * order, so list order becomes visual order.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import coil.Coil
import coil.request.ImageRequest

import com.calberio.core.R
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.data.transport.getModeName
import com.calberio.core.data.view.DisruptionHelper
import com.calberio.core.util.LineIconLoader
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.components.layouts.modeline.ModeLineItem
import com.`is`.android.databinding.JourneyItemLineBinding
import com.`is`.android.databinding.JourneyItemModeBinding
import com.`is`.android.databinding.ModesLinesFlowLayoutTextViewBinding
import com.`is`.android.domain.network.location.line.getLineColor
import com.`is`.android.domain.network.location.line.getTextLineColor
import com.calberio.design.tools.dp2px

import org.apmem.tools.layouts.FlowLayout

/**
 * Only the first `maxItemsToShow` sections are converted. The mode or operator icon appears only
 * where the mode differs from the previous section's mode, so consecutive lines of one mode share
 * a single icon.
 */
internal fun List<ModeLineItem>.toModeLineSectionsList(
    shouldShowMore: Boolean,
    maxItemsToShow : Int,
    operators: Map<String, AppNetwork.Operator> = emptyMap(),
): List<JourneyPathItem> {
    val modesLinesFlowList: ArrayList<JourneyPathItem> = arrayListOf()
    // A zero or negative limit, or an empty receiver, yields an empty list without examining any
    // section.
    val numberSectionsToShow = minOf(size, maxItemsToShow).takeIf { it > 0 } ?: return modesLinesFlowList

    val listToShow = subList(0, numberSectionsToShow)

    // Starts as null, so a first section with a non-null mode counts as a mode change. A first
    // section whose mode is null does not.
    var previousMode:Modes? = null

    listToShow.forEach { sectionToDisplay ->
        sectionToDisplay.text?.let {
            if (it.isNotEmpty()) {
                // The text is added before any divider or icon, so a label precedes the segment it
                // belongs to.
                modesLinesFlowList.add( JourneyPathItem.Text(text = it))
            }
        }
        // Only the mode is compared. A change of operator while the mode stays the same adds no
        // new operator logo.
        val hasModeChanged = previousMode != sectionToDisplay.mode
        val hasOperator = !sectionToDisplay.operatorId.isNullOrEmpty()

        if (hasModeChanged) {
            // Skipping the divider when nothing has been added yet keeps the path from starting
            // with a divider.
            if (modesLinesFlowList.size > 0) {
                // add a divider between mode changes
                modesLinesFlowList.add(JourneyPathItem.Divider())
            }
            val sectionMode = sectionToDisplay.mode
            // A section with an operator id shows its operator's logo instead of the mode icon.
            // The logo is emitted only if the map has that operator and it has a logo URL;
            // otherwise no icon is emitted for that mode change.
            if (sectionMode != null && !hasOperator) {
                modesLinesFlowList.add(JourneyPathItem.ModeIcon(mode = sectionMode))
            } else {
                operators[sectionToDisplay.operatorId]?.logoUrl?.let {
                    modesLinesFlowList.add(
                        JourneyPathItem.Operator(operatorIconUrl = it)
                    )
                }
            }
        }

        sectionToDisplay.line?.let {
            // Without a disruption, the flag is false and the medium-disruption drawable is stored
            // only as a placeholder resource.
            val showDisruption = sectionToDisplay.disruption != null

            @DrawableRes
            val imageRes =
                sectionToDisplay.disruption?.let { disruption ->
                    DisruptionHelper.getDrawableRes(disruption.category, disruption.criticity)
                } ?: R.drawable.ic_medium_disruption

            modesLinesFlowList.add(
                JourneyPathItem.LineItem(
                    line = it,
                    showDisruption = showDisruption,
                    disruptionImageRes = imageRes
                )
            )
        }

        // The mode is updated even when the section contributed no icon, so the next comparison is
        // always against the immediately preceding section.
        previousMode = sectionToDisplay.mode
    }
    // For example, with 5 sections, a limit of 3 and `shouldShowMore` true, 3 sections are
    // converted and ShowMore is appended. With exactly 3 sections, no marker is added.
    if(shouldShowMore && size > maxItemsToShow) modesLinesFlowList.add(JourneyPathItem.ShowMore())
    return modesLinesFlowList
}

/**
 * Builds each child view programmatically or from view bindings inflated without a parent, so
 * layout params are set here only for dividers and line chips.
 */
internal fun List<JourneyPathItem>.inflate(flowLayout : FlowLayout, inflater: LayoutInflater){
    val context = flowLayout.context

    // Clearing first makes the call repeatable on the same layout without duplicating children.
    flowLayout.removeAllViews()
    forEach { item ->
        flowLayout.addView( when(item){
            is JourneyPathItem.Divider -> {
                val customWidthHeightFlowParams = FlowLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The 8dp margins on both sides of the grey dot space it evenly between
                // neighbouring groups. Full-height params with center gravity keep it vertically
                // centred in the row.
                customWidthHeightFlowParams.setMargins(context.dp2px(8), 0, context.dp2px(8), 0)
                customWidthHeightFlowParams.gravity = Gravity.CENTER

                val imageView = ImageView(context).apply {
                    setImageResource(com.`is`.android.R.drawable.ic_grey_dot)
                    layoutParams = customWidthHeightFlowParams
                }
                imageView
            }
            is JourneyPathItem.ModeIcon -> {
                JourneyItemModeBinding.inflate(inflater).also {
                    it.modeIcon.setImageDrawable(item.mode.getDrawableCircle(it.root.context))
                    // The content description gives screen readers the mode's name, since the icon
                    // itself carries no text.
                    it.modeIcon.contentDescription = context.getString(item.mode.getModeName()!!)
                }.root
            }
            is JourneyPathItem.Operator -> {
                JourneyItemModeBinding.inflate(inflater).also {
                    val imageView: ImageView = it.modeIcon
                    // The logo is fetched asynchronously through Coil into the mode icon view. The
                    // view is added to the layout immediately and shows the image once loading
                    // completes.
                    Coil.imageLoader(imageView.context).enqueue(
                        ImageRequest.Builder(imageView.context)
                            .data(item.operatorIconUrl)
                            .target(imageView)
                            .build()
                    )
                }.root
            }
            is JourneyPathItem.Text -> {
                ModesLinesFlowLayoutTextViewBinding.inflate(inflater).root.apply {
                    text = item.text
                }
            }
            is JourneyPathItem.LineItem -> {
                val customWidthHeightFlowParams = FlowLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The 4dp top and bottom margins separate line chips vertically when the
                // FlowLayout wraps them onto several rows.
                customWidthHeightFlowParams.setMargins(0, context.dp2px(4), 0, context.dp2px(4))
                JourneyItemLineBinding.inflate(inflater).also {
                    LineIconLoader.getInstance().loadLineDrawable(
                        context = context,
                        lineId = item.line.id,
                        timestamp = item.line.imageTimestamp,
                        lineName = item.line.imageName,
                        lineColor = item.line.getLineColor(),
                        textLineColor = item.line.getTextLineColor(),
                        sname = item.line.sname,
                        imageView = it.lineIcon
                    )
                    // The disruption drawable is set even when the icon is hidden, since the item
                    // always carries a resource.
                    it.disruptionIcon.visibility = if(item.showDisruption) View.VISIBLE else View.GONE
                    it.disruptionIcon.setImageResource(item.disruptionImageRes)
                }.root.apply {
                    layoutParams = customWidthHeightFlowParams
                }
            }
            is JourneyPathItem.ShowMore -> {
                // Reuses the line chip layout and draws a custom "..." badge in dark grey with
                // white text, so the marker looks like one more line. The disruption icon is
                // always hidden.
                JourneyItemLineBinding.inflate(inflater).also {
                    it.lineIcon.setImageDrawable(LineIconLoader.getInstance().getLineCustomDrawable(
                        context = context,
                        color = ContextCompat.getColor(context, com.calberio.design.R.color.grey_dark),
                        textColor = Color.WHITE,
                        sname = "...",
                        ))
                    it.disruptionIcon.visibility = View.GONE
                }.root
            }
        })
    }
}
