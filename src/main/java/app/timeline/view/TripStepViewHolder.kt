/*
 * Binds a parking step of a trip timeline into a recycled list row. The title shows the departure
 * time and origin, and the operator line shows the car park's parent name. A flow layout lists
 * only the park figures that are known. The operator brand is looked up from the network manager
 * by the park's operator id, and its primary color is passed to the action buttons and notes. Taps
 * go through the companion helpers to the trip context, and they do nothing when that context is
 * null.
 */
package app.timeline.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.action.createItemActions
import app.bottombar.NavFragment
import app.marker.tintFor
import app.resources4.ColorIds
import app.resources6.AppResources
import app.resources6.StringIds
import app.resources6.StyleIds
import app.timeline.R
import app.timeline.viewholder.StepTextFormatter
import app.timeline.viewholder.TimelineBaseStepDecoratableViewHolder
import app.trip.context.TripContext
import app.trip.steps.ParkingStep
import app.transit.model.CarParkingStop
import app.values.ColorValue
import app.values.TextValue
import com.google.android.material.button.MaterialButton
import com.calberio.instantbase.model.trip.results.step.LocatedStep
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import detailview.DetailViewBinder
import detailview.DetailViewInfo
import org.apmem.tools.layouts.FlowLayout

/**
 * The caller chooses the row layout through layoutId. Every view id looked up below must exist in
 * that layout, because each result is stored in a non-null property and a missing view fails at
 * construction.
 */
class TripStepViewHolder(
    parent: ViewGroup,
    @LayoutRes layoutId: Int,
    private val appNetworkManager: AppNetworkManager
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
) {

    private val titleText: TextView = itemView.findViewById(R.id.tvTitle)
    private val stepImage: ImageView = itemView.findViewById(R.id.ivTransportIcon)
    private val operatorText: TextView = itemView.findViewById(R.id.tvOperator)
    private val modeText: TextView = itemView.findViewById(R.id.tvlineLabel)
    private val actionButton: MaterialButton = itemView.findViewById(R.id.btnAction)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBtnAction)
    private val secondaryButton: MaterialButton = itemView.findViewById(R.id.btnPrimary)
    private val primaryIcon: ImageView = itemView.findViewById(R.id.iconPrimary)
    private val alertIcon: ImageView = itemView.findViewById(R.id.ivAlert)
    private val tagLayout: FlowLayout = itemView.findViewById(R.id.itemDetaillayout)
    private var detailsView: View = itemView.findViewById(R.id.llFareInfo)
    private val infoIcon: ImageView = itemView.findViewById(R.id.ivInfo)
    private val durationText: TextView = itemView.findViewById(R.id.tvTimeValue)
    private val separatorView: View = itemView.findViewById(R.id.vBellowDetailsItem)

    /**
     * Runs the base binding first and then overwrites the operator label with the park's parent
     * name. The view written is the operatorText parameter, not the property of the same name. The
     * cast throws ClassCastException for any step that is not a ParkingStep.
     */
    override fun bindStep(
        operator: AppNetwork.Operator?,
        step: TripResultStep,
        textMode: TextView,
        operatorText: TextView,
        imageStep: ImageView
    ) {
        super.bindStep(operator, step, textMode, operatorText, imageStep)

        operatorText.text  = (step as ParkingStep).park.parent.parentName
    }

    /**
     * Takes the step's effective origin; when it is null, both title and subtitle reach the
     * formatter as null.
     */
    private fun buildStepLabel(step: TripResultStep): CharSequence {
        val fromName = step.effectiveFrom

        return StepTextFormatter.buildDepartureSpannable(
            step.departureHour,
            fromName?.title,
            fromName?.subtitle,
            titleText.context
        )
    }

    fun bindParkingStep(step: ParkingStep, fragment: NavFragment, timelineListener: TripContext?) {
        titleText.text = buildStepLabel(step)


        // Looks up the brand by the park's operator id. An unknown id gives null, and then no
        // primary color is passed on below.
        val operator = appNetworkManager.network.brands[step.park.parent.operatorId]

        // modeText is set only when tintFor yields a value.
        step.transport.tintFor()?.let { modeText.setText(it) }

        bindStep(operator, step, modeText, operatorText, stepImage)

        val park =  step.park.parent

        // Rows are recycled, so tags from an earlier binding are removed before the new ones are
        // added.
        tagLayout.removeAllViews()

        // Tags appear in insertion order: availability, capacity, capacityPRM, price, description.
        val items = mutableListOf<DetailViewInfo.DetailItem>()
        // availability mode 1: live count of free places
        if (park.availability == 1) {

            // Example: availableParks 0 is shown in emptyParkColor, and 12 is shown in
            // parkInfoColor.
            items.add(
                DetailViewInfo.DetailItem.DefaultItem(
                    title =TextValue(StringIds.parkAvailablePlaces),
                    value = TextValue(StyleIds.countFormat, park.availableParks),
                    color = ColorValue(if (park.availableParks == 0) ColorIds.emptyParkColor else ColorIds.parkInfoColor)
                )
            )
        }

        // A capacity equal to CarParkingStop.noValue marks an unknown figure, so it gets no tag.
        if(park.capacity != CarParkingStop.noValue ) {
            items.add(
                DetailViewInfo.DetailItem.DefaultItem(
                    title =TextValue(StringIds.parkCapacity),
                    value = TextValue(StyleIds.countFormat, park.capacity)
                )
            )
        }

        // Same rule as capacity: noValue leaves this tag out.
        if(park.capacityPRM != CarParkingStop.noValue ) {
            items.add(
                DetailViewInfo.DetailItem.DefaultItem(
                    title =TextValue(StringIds.parkCapacityPrm),
                    value = TextValue(StyleIds.countFormat, park.capacityPRM)
                )
            )
        }

        // Price and description get tags only when they are non-null.
        park.priceInfo?.let{
            items.add(
                DetailViewInfo.DetailItem.DefaultItem(
                    title =TextValue(StringIds.parkPrice),
                    value = TextValue(it),
                    color= ColorValue(ColorIds.parkInfoColor)
                )
            )
        }


        // A boolean resource decides whether the separator shows, regardless of how many tags were
        // built.
        separatorView.visibility =
            if (fragment.getResources()
                    .getBoolean(AppResources.showDetailsSeparator)
            ) View.VISIBLE else View.GONE

        park.description?.let{
            items.add(
                DetailViewInfo.DetailItem.DefaultItem(
                    title =TextValue(StringIds.parkDescription),
                    value = TextValue(it)
                )
            )
        }


        // Null when the park has no items; both values go to bindActionButtons as they are.
        val updatableActions = step.park.items?.let { createItemActions(it) }

        actionButton.bindActionButtons(progressBar,
            secondaryButton,
            primaryIcon,
            alertIcon,
            step.park.items,
            updatableActions,
            fragment,
            operator?.primaryColor,
            timelineListener,
            detailsView
                )


        // The tags are inflated only after the list is complete. An empty list leaves tagLayout
        // empty.
        DetailViewBinder.addItems(items, tagLayout, fragment.layoutInflater)


        // bindActionButtons receives alertIcon, but this line runs after it, so the icon ends up
        // hidden whatever that call set.
        alertIcon.visibility = View.GONE

        // The alert click listener is attached only when the step has a position.
        step.position?.let {
            alertIcon.setOnClickListener(InfoClickListener(timelineListener, it))
        }

        showNotes(step.notes, itemView, operator?.primaryColor)

        infoIcon.contentDescription = infoIcon.context.resources.getString(StringIds.stepInfoContentDescription)
        // Tapping the info icon hands the whole parking step to the listener.
        infoIcon.setOnClickListener(StepClickListener(timelineListener, step))

        // The duration field shows step.label exactly as it is.
        durationText.text = step.label
    }

    companion object {

        /**
         * Forwards an info tap to the trip context's location handler; with a null context the tap
         * does nothing.
         */
        fun handleInfoClick(tripContext: TripContext?, step: LocatedStep, view: View) {
            notifyInfoClicked(tripContext, step, view)
        }

        /**
         * Forwards a step tap to onStepInfoClick under the same null-context rule.
         */
        fun handleStepClick(tripContext: TripContext?, step: ParkingStep, view: View) {
            notifyStepClicked(tripContext, step, view)
        }

        private fun notifyInfoClicked(tripContext: TripContext?, step: LocatedStep, view: View) {
            if (tripContext != null) {
                tripContext.onLocationClick(step)
            }
        }

        private fun notifyStepClicked(tripContext: TripContext?, step: ParkingStep, view: View) {
            if (tripContext != null) {
                tripContext.onStepInfoClick(step)
            }
        }
    }
}
