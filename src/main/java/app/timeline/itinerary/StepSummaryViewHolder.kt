/*
 * Binds a public transport step as a compact summary row on top of the base public transport
 * holder. The base binding runs first with null in its first and last arguments, and this method
 * then reconfigures the shared views. Departures show a booking label, an optional booking date
 * and the compose content. Other steps show a plain label with their summary text and hide notes,
 * disruptions and attendance. Both branches end by hiding the details container, padding the
 * details text and showing the summary text.
 */
package app.timeline.itinerary

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import app.actions.TimelinePublicTransportStepViewHolder
import analytics.FeedbackTracker
import attendance.AttendanceInterop
import app.bottombar.NavFragment
import app.config3.BooleanIds
import app.config3.StringIds
import app.config3.ViewIds
import app.map.UiHelper
import app.marker.getModeDrawable
import app.navigation.step.GuidedStep
import app.resources6.StringIds2
import app.trip.timeline.StepStateHolder
import app.trip.timeline.TripContext
import app.util.formatTime
import com.calberio.model.core.data.network.AppNetworkManager

class StepSummaryViewHolder constructor(
    parent: ViewGroup,
) : TimelinePublicTransportStepViewHolder(parent, StringIds.stepSummaryLayout) {
    val iconView: ImageView = itemView.findViewById(ViewIds.stepIcon)
    fun bindStep(
        fragment: NavFragment,
        step: GuidedStep.PtStep,
        timelineStates: StepStateHolder,
        timelineListener: TripContext?,
        appNetworkManager: AppNetworkManager,
        sdkTagManager: FeedbackTracker,
        attendanceInterop: AttendanceInterop?
    ) {
        super.bindPublicTransportStep(null, fragment, step.ptStep, timelineStates, timelineListener, appNetworkManager, sdkTagManager, attendanceInterop, null)
        val context = itemView.context
        // A resource boolean lets the icon be turned off per configuration; when it is hidden, the
        // drawable is not loaded at all.
        val hideIcons = context.resources.getBoolean(BooleanIds.hideStepIcon)
        iconView.visibility = if (!hideIcons) View.VISIBLE else View.GONE
        if (!hideIcons) {
            iconView.setImageDrawable(getModeDrawable(step.mode, context))
        }
        if (step is GuidedStep.PtStep.Departure) {
            summaryText.setText(context.getText(StringIds2.bookingLabel))
            composeView.isVisible = true
            // Shown only when the resource flag allows it and the line has a booking duration. For
            // example, with the flag true but bookingDuration null, the view is hidden and its
            // text is left untouched.
            titleText2?.isVisible = context.resources.getBoolean(BooleanIds.showBookingDate) && step.line.bookingDuration != null
            step.line.bookingDuration?.let { titleText2?.text = context.resources.getString(StringIds2.bookingDate, it.formatTime()) }
            // For lines with comments, this method leaves the compose content as it is.
            if (step.line.comments.isNullOrEmpty()) {
                composeView.setContent(guidingPublicTransportComposable)
            }
            intermediateStops.isVisible = false
            detailsView.isVisible = false
        } else {
            summaryText.setText(context.getText(StringIds2.stepLabel))
            titleText.text = step.summary.label
            noteText.isVisible = false
            // Clearing the text as well as hiding the view stops a recycled row from carrying over
            // a departure's booking date.
            titleText2?.isVisible = false
            titleText2?.text = null
            composeView.isVisible = false
            detailsView.isVisible = true
            disruptionsLayout.isVisible = false
            attendanceStub.isVisible = false
        }
        detailsContainer.isVisible = false
        // 16 dp converted to pixels for the current density and truncated, for example 32 px at a
        // density of 2.0; it is applied to the left and right only.
        val padding = UiHelper.dpToPixels(16f, context).toInt()
        detailsText.setPadding(padding, 0, padding, 0)
        summaryContainer.background = null
        summaryText.isVisible = true
    }
}
