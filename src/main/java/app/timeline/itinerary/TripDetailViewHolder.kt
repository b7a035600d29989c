/*
 * Renders a public transport step as a detail card with the mode icon, the line label and a line
 * badge from LineIconLoader, followed by a row of tags and an action button. Tags are collected
 * into a list first: a rating tag when the step has a duration, and a cost tag when getPtText
 * returns text. They are added to the flow layout only after the actions are attached.
 */
package app.timeline.itinerary

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.action.createActions
import app.bottombar.NavFragment
import app.config3.StringIds
import app.config3.ViewIds
import app.feature.Feature
import app.feature.addItems
import app.marker.getModeDrawable
import app.rating.getRatingMessage
import app.resources4.ColorIds
import app.resources6.StringIds2
import app.timeline.viewholder.TimelineBaseStepDecoratableViewHolder
import app.trip.steps.PublicTransportStep2
import app.ui.text.UiColor
import app.ui.text.UiText
import app.util.parseColorOrDefault
import com.google.android.material.button.MaterialButton
import com.calberio.core.util.LineIconLoader
import com.calberio.model.core.data.network.AppNetworkManager
import org.apmem.tools.layouts.FlowLayout

/**
 * Used to display a PublicTransportStep
 */
class TripDetailViewHolder constructor(
    parent: ViewGroup,
    appNetworkManager: AppNetworkManager,
) : TimelineBaseStepDecoratableViewHolder(LayoutInflater.from(parent.context).inflate(StringIds.tripDetailLayout, parent, false)) {
    val appNetworkManager = appNetworkManager
    var titleView: TextView = itemView.findViewById(ViewIds.titleId)
    val iconView: ImageView = itemView.findViewById(ViewIds.iconId)
    var subtitleView: TextView = itemView.findViewById(ViewIds.subtitleId)
    var lineIconView: ImageView = itemView.findViewById(ViewIds.lineIconId)
    var nameView: TextView = itemView.findViewById(ViewIds.nameId)
    var actionButton: MaterialButton = itemView.findViewById(ViewIds.actionButtonId)
    var progressBar: ProgressBar = itemView.findViewById(ViewIds.progressBarId)
    var tagLayout: FlowLayout = itemView.findViewById(ViewIds.tagLayoutId)
    var badgeIconView: ImageView = itemView.findViewById(ViewIds.badgeIconId)
    var dividerView: View = itemView.findViewById(ViewIds.dividerId)

    fun bindStep(fragment: NavFragment, step: PublicTransportStep2) {
        // The drawable is resolved through requireContext, so the fragment must be attached when
        // binding or this call throws.
        iconView.setImageDrawable(getModeDrawable(step.mode, fragment.requireContext()))
        nameView.text = step.line.label
        LineIconLoader.getInstance().loadIntoImageView(
            context = itemView.context,
            lineId = step.line.id,
            lineShortName = step.line.shortName,
            lineLongName = step.line.longName,
            lineColor = step.line.color.parseColorOrDefault(Color.WHITE),
            lineTextColor = step.line.textColor.parseColorOrDefault(Color.WHITE),
            lineSname = step.line.sname,
            imageView = lineIconView,
        )
        // Emptied first because holders are reused, so a row never keeps an earlier step's tags.
        tagLayout.removeAllViews()
        val items = mutableListOf<Feature.TextItem.Tag>()
        step.durationValue?.let {
            // The duration is widened to Long before it is turned into a rating message; a step
            // with a null duration gets no rating tag.
            val ratingMessage = getRatingMessage(it.toLong(), fragment.resources)
            items.add(Feature.TextItem.Tag(UiText(StringIds2.ratingTitle), UiText(ratingMessage.toString()), UiColor(ColorIds.tagColor)))
        }
        getPtText(fragment.resources, step.cost)?.let {
            // The cost tag takes the raw line colour string, whereas the badge above parses it
            // with a white default.
            items.add(Feature.TextItem.Tag(UiText(StringIds2.costTitle), UiText(it), UiColor(step.line.color)))
        }
        // Built only when the step has an action response, so attachActions receives a null list
        // whenever the raw response it also gets is null.
        val actions = step.actions?.let { createActions(it) }
        attachActions(
            actionButton = actionButton,
            progressBar = progressBar,
            dividerView = dividerView,
            actionResponse = step.actions,
            actions = actions,
            fragment = fragment,
            colorKey = step.line.color,
            actionBadgeIcon = badgeIconView
        )
        // Tags are inflated with the fragment's layout inflater, after the actions have been
        // attached.
        addItems(items, tagLayout, fragment.layoutInflater)
    }
}
