/*
 * Binds a car rental step to one timeline list item, covering the title, operator line, tags,
 * instruction block, intermediate stops, overflow button, action buttons and notes. bind is the
 * entry point, and it looks up the operator among the network brands by the station's operator id.
 * That operator, which may be null, then feeds the operator binding, the action item ids, and the
 * color of the buttons and notes. Whether intermediate stops are expanded is stored in the
 * StepStateHolder under the adapter position and a fixed key, not in the views. That way the state
 * survives when a holder is reused.
 */
package timeline.steps

import actions.toActionItems
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.bottombar.NavFragment
import com.google.android.material.button.MaterialButton
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.stops.TimelineIntermediateStepsLayoutStops
import geo.Coordinates
import app.line3.TransportMode
import model.Place
import org.apmem.tools.layouts.FlowLayout
import app.trip.steps.CarRentalStep
import roadmap.R
import tags.TagUiModel
import tags.bindTags
import text.ColorResource
import text.TextResource
import tripstate.StepStateHolder
import tripstate.TripContext
import util.capitalizeFirst
import app.timeline.viewholder.StepTextFormatter
import app.timeline.viewholder.TimelineBaseStepDecoratableViewHolder
import colors.R as ColorsR
import strings.R as StringsR

/**
 * The layout is inflated with attachToRoot false, so the parent only supplies layout params and
 * the list attaches the view itself.
 */
open class TimelineStepViewHolder(
    parent: ViewGroup,
    @LayoutRes layout: Int,
    private val appNetworkManager: AppNetworkManager
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context).inflate(layout, parent, false)
) {

    private var titleView = itemView.findViewById<TextView>(R.id.timeline_step_title)

    private var operatorView = itemView.findViewById<TextView>(R.id.timeline_step_operator)

    private var operatorLogo = itemView.findViewById<ImageView>(R.id.car_rental_step_operator_icon)

    private var subtitleView = itemView.findViewById<TextView>(R.id.timeline_step_subtitle)

    private var primaryButton = itemView.findViewById<MaterialButton>(R.id.timeline_button_primary)

    private var progressBar = itemView.findViewById<ProgressBar>(R.id.trip_step_progress_bar)

    private var secondaryButton =
        itemView.findViewById<MaterialButton>(R.id.timeline_button_secondary)

    private var tagsLayout = itemView.findViewById<FlowLayout>(R.id.timeline_step_tags)

    private var iconView = itemView.findViewById<ImageView>(R.id.timeline_step_icon)

    private var dividerView = itemView.findViewById<View>(R.id.timeline_step_divider)

    private val infoLayout = itemView.findViewById<LinearLayout>(R.id.timeline_step_info)

    private val infoContainer = itemView.findViewById<ViewGroup>(R.id.timeline_step_info_container)

    private val expandIcon = itemView.findViewById<ImageView>(R.id.timeline_step_info_expand_icon)

    private val infoText = itemView.findViewById<TextView>(R.id.timeline_step_info_text)

    private val countText = itemView.findViewById<TextView>(R.id.timeline_step_count)

    private val intermediateSteps = itemView.findViewById<TimelineIntermediateStepsLayoutStops>(
        R.id.timeline_step_info_intermediate_steps
    )

    private val overflowButton = itemView.findViewById<ImageView>(R.id.timeline_step_overflow_button)

    fun bind(
        step: CarRentalStep,
        fragment: NavFragment,
        timelineStates: StepStateHolder,
        timelineListener: TripContext?
    ) {
        titleView.text = buildTitle(step)
        operatorView.text = fragment.resources.getString(StringsR.string.for_rent_from)
            .capitalizeFirst()

        // A null station, a null operatorId or an id missing from the brands all give a null
        // operator, which leaves the color and operator id null further down.
        val networks: Map<String, AppNetwork.Operator> = appNetworkManager.network.brands
        val carRentalStation = step.carRentalStation
        val operator = networks[carRentalStation?.operatorId]
        bindOperator(operator, step, operatorView, subtitleView, operatorLogo)

        // Holders are reused, so tags from the previous binding are cleared before the list is
        // rebuilt and rendered by bindTags near the end.
        tagsLayout.removeAllViews()
        val tags = mutableListOf<TagUiModel>()
        // The vehicles tag is added only when the station reports a count, and the count also
        // picks the plural form.
        step.carRentalStation?.vehicleCount?.let { count ->
            tags.add(
                TagUiModel.Info.Detail(
                    TextResource(StringsR.string.available_vehicles),
                    TextResource(StringsR.plurals.vehicles_count, count),
                    ColorResource(ColorsR.color.vehicles_tag)
                )
            )
        }
        // The price tag is added only when formatPrice returns non-null, so the tag order is
        // vehicles first and then price.
        val price = formatPrice(fragment.resources, step.price)
        if (price != null) {
            tags.add(
                TagUiModel.Info.Detail(
                    TextResource(StringsR.string.price),
                    TextResource(price),
                    ColorResource(R.color.price_tag)
                )
            )
        }

        bindStepInfo(step, fragment, timelineStates, overflowButton, timelineListener)

        // With null actions the action items are null too. The departure place, when present,
        // becomes a Place whose coordinates come from its lat and lon.
        val actionItems = step.actions?.toActionItems(
            stopId = step.departurePlace?.id,
            operatorId = operator?.id,
            place = step.departurePlace?.let { departure ->
                Place(
                    name = departure.name,
                    coordinates = Coordinates(departure.lat, departure.lon),
                    id = departure.id
                )
            },
            stepId = step.id
        )
        bindActionButtons(
            primaryButton,
            progressBar,
            secondaryButton,
            iconView,
            actions = step.actions,
            actionItems = actionItems,
            fragment = fragment,
            color = operator?.primaryColor,
            listener = timelineListener,
            divider = dividerView
        )

        val layoutInflater = fragment.layoutInflater
        bindTags(tags, tagsLayout, layoutInflater)
        // Notes take the operator's primary color, or null when no operator matched.
        bindNotes(step.notes, itemView, operator?.primaryColor)
    }

    fun buildTitle(step: TripResultStep): CharSequence {
        // Passes the departure hour and then the name and subtitle of effectiveFrom to the
        // formatter; a null effectiveFrom gives null for both.
        val from = step.effectiveFrom
        val departureHour = step.departureHour
        val arrivalHour = from?.name
        val beforeFirst = from?.subtitle

        return StepTextFormatter.buildDepartureSpannable(
            departureHour,
            arrivalHour,
            beforeFirst,
            titleView.context
        )
    }

    fun bindStepInfo(
        step: CarRentalStep,
        fragment: NavFragment,
        timelineStates: StepStateHolder,
        stepOverflow: ImageView,
        timelineListener: TripContext?
    ) {
        // A count of zero or below hides the dividers and clears countText. Otherwise
        // the count is formatted as a duration.
        if (step.count <= 0) {
            infoLayout.showDividers = LinearLayout.SHOW_DIVIDER_NONE
            countText.text = null
        } else {
            infoLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            countText.text = StepTextFormatter.formatDuration(
                step.count,
                fragment.resources
            )
        }

        // Null or empty instructions hide the whole info container. Otherwise the accessibility
        // text appends a walking or a transport suffix, for example "<instructions> <walking
        // text>" for a WALK step.
        val instructions = step.getInstructions(fragment.requireContext())
        if (TextUtils.isEmpty(instructions)) {
            infoContainer.visibility = View.GONE
        } else {
            infoContainer.visibility = View.VISIBLE
            infoText.text = instructions
            if (step.transport == TransportMode.WALK) {
                infoText.contentDescription =
                    "$instructions ${fragment.resources.getString(StringsR.string.content_description_walking)}"
            } else {
                infoText.contentDescription =
                    "$instructions ${fragment.resources.getString(StringsR.string.content_description_transport)}"
            }
        }

        // Non public transport steps remove the click listener, so a reused holder does not keep
        // the toggle bound for an earlier public transport step.
        if (!step.isPublicTransport) {
            intermediateSteps.visibility = View.GONE
            expandIcon.visibility = View.GONE
            infoContainer.setOnClickListener(null)
        } else {
            intermediateSteps.visibility = View.VISIBLE
            expandIcon.visibility = View.VISIBLE
            // With no stored state for this position the stops start collapsed.
            val expanded = timelineStates.getExpanded(
                adapterPosition, INTERMEDIATE_STEPS_EXPANDED, false
            )
            intermediateSteps.bind(
                step, step.indications, expanded, expandIcon
            )
            // The listener captures the expanded value read at bind time. The toggle uses it only
            // as the fallback when no state has been stored.
            infoContainer.setOnClickListener { view ->
                onIntermediateToggle(
                    this,
                    timelineStates,
                    expanded,
                    view
                )
            }
        }

        stepOverflow.setImageResource(R.drawable.ic_more)
        stepOverflow.contentDescription =
            fragment.resources.getString(StringsR.string.more_options)
        // With a null listener the overflow button does nothing when clicked.
        stepOverflow.setOnClickListener {
            timelineListener?.onStepClicked(step)
        }
    }

    private fun onIntermediateToggle(
        holder: TimelineStepViewHolder,
        timelineStates: StepStateHolder,
        currentExpanded: Boolean,
        view: View
    ) {
        // The view toggles first, and then the stored flag is flipped: the current stored value is
        // read and its negation written. For example, with nothing stored and false captured at
        // bind time, true is stored.
        holder.intermediateSteps.toggle()
        timelineStates.setExpanded(
            holder.adapterPosition,
            INTERMEDIATE_STEPS_EXPANDED,
            !timelineStates.getExpanded(
                holder.adapterPosition, INTERMEDIATE_STEPS_EXPANDED, currentExpanded
            )
        )
    }

    companion object {
        /**
         * Combined with the adapter position, this key names the expansion flag of each item in
         * the StepStateHolder.
         */
        private const val INTERMEDIATE_STEPS_EXPANDED =
            "intermediate_steps_expanded"
    }
}
