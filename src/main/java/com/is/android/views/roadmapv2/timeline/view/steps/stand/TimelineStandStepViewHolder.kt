/*
 * Fills one timeline row for a step at a stand, such as a bike sharing station or a free floating
 * vehicle. It shows the header, a title mapped to an operator name, the stand name, price and
 * stand view. When the stand offers alternatives, the map button is swapped for a change control.
 * Every bind first resets visibility and background to their defaults, because rows are reused.
 * Clicks go to RoadmapV2TimelineListener.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.stand

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.R
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper

class TimelineStandStepViewHolder(
    parent: ViewGroup,
    val appNetwork: AppNetworkManager,
    composeViewModel: ComposeViewModel
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_step_stand_view, parent, false),
    composeViewModel
) {
    private val stepTitle: TextView = itemView.findViewById(R.id.step_title)
    private val stepStandName: TextView = itemView.findViewById(R.id.step_stand_name)
    private val stepStandPrice: TextView = itemView.findViewById(R.id.text_stand_price)
    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private val stepDetails: ImageView = itemView.findViewById(R.id.image_step_stand_details)
    private val standView: StandView = itemView.findViewById(R.id.standview)
    private val changeParking: View = itemView.findViewById(R.id.change_parking)
    private val changePark: TextView = itemView.findViewById(R.id.change_park)

    companion object {
        const val CHANGE_STAND_REQUEST_CODE = 2500
    }

    override fun getDeparturePointYAnchorView(): View? = stepHeaderTitle

    fun bindItem(step: Step, activity: Activity, timelineListener: RoadmapV2TimelineListener) {
        stepHeaderTitle.text = TimelineViewHolderHelper.getDepartureInfos(step, stepHeaderTitle.context)
        // Must come after the header text is set, because the accessibility description is built
        // from that text.
        stepHeaderTitle.contentDescription =
            activity.resources.getString(com.calberio.core.R.string.start_to, stepHeaderTitle.text)

        val title = step.getTimelineTitle(stepHeaderTitle.context)

        // The title is matched against operator ids, ignoring case. For example, a title "abc"
        // matching an operator with id "ABC" shows that operator's name; with no match, the raw
        // title is shown.
        stepTitle.text =
            appNetwork.network.operators.find { it.id.equals(title.toString(), true)}?.name ?: title

        // These defaults undo any state left over from the alternatives branch of an earlier bind.
        changeParking.visibility = View.GONE
        standView.background =
            ContextCompat.getDrawable(activity, R.drawable.roadmap_v2_timeline_bottom_rounded)
        stepDetails.visibility = View.VISIBLE



        TimelineViewHolderHelper.hideTextViewIfEmpty(stepTitle)
        val stand = step.stand

        stepDetails.setImageResource(R.drawable.ic_roadmap_map)
        stand ?.let {
            stepStandName.text = stand.title
            standView.visibility = View.VISIBLE
            standView.populateView(step.stand)
            stepStandPrice.text = stand.priceInfo
            TimelineViewHolderHelper.hideTextViewIfEmpty(stepStandPrice)

            // This branch runs only when standAlternatives is non-null and has at least one entry.
            if (stand.standAlternatives.isNullOrEmpty().not()) {
                if (stand.type == "BIKESHARINGSTATION") {
                    changePark.text =
                        activity.resources.getString(com.calberio.core.R.string.roadmap_bikes_station_change_label)
                } else if (stand.type == "FREEFLOATINGINFORMATION") {
                    changePark.text =
                        activity.resources.getString(com.calberio.core.R.string.change_freefloating_vehicle)
                }
                // With alternatives, the map button is hidden, the change control is shown, and
                // the stand view switches to the stroked bottom background.
                stepDetails.visibility = View.GONE

                changeParking.visibility = View.VISIBLE
                standView.background = ContextCompat.getDrawable(
                    activity,
                    R.drawable.roadmap_v2_timeline_bottom_stroke
                )
            }
        } ?: kotlin.run {
            // A step with no stand hides the stand view, and changeParking stays hidden because of
            // the reset above.
            standView.visibility = View.GONE

        }

        stepDetails.setOnClickListener {
            timelineListener.seeStepOnMap(step)
        }

        changeParking.setOnClickListener {
            // changeParking becomes visible only in the branch where the stand is non-null, so a
            // click here always has a stand.
            timelineListener.pickStandAlternatives(stand!!)
        }
    }
}
