/*
 * Supplies a TripStepListener whose callbacks mostly have empty bodies, so step events sent to it
 * change nothing. It holds no fields, so an instance carries nothing over from one call to the
 * next.
 */
package app.trip.state

import app.action.Action
import app.journey5.Journey
import app.line3.Line
import maps.LatLng2
import app.trip.steps.LineResponse2
import app.trip.steps.PublicTransportStep
import app.trip.steps.WalkStep
import attendance.AttendanceSource
import com.calberio.instantbase.model.trip.results.step.TripResultStep

class EmptyTripStepListener : TripStepListener {
    override fun onActionSelected(action: Action) {
    }

    override fun onLineSelected(
        line: Line,
        stopPointId: String?,
        stopAreaId: String?,
        direction: String?,
        stopName: String?,
        directionName: String?,
        from: AttendanceSource
    ) {
    }

    override fun onLineDestinationSelected(
        line: Line,
        stopPointId: String?,
        stopAreaId: String?,
        destination: String?,
        direction: String?,
        currentRating: Int,
        from: AttendanceSource
    ) {
    }

    override fun onJourneySelected(journey: Journey) {
    }

    /**
     * Retry and refresh are dropped here, so a caller relying on this listener gets no reload from
     * them.
     */
    override fun onRetry() {
    }

    override fun onRefresh() {
    }

    override fun onPositionChanged(pos: LatLng2) {
        TODO("Not yet implemented")
    }

    override fun onRealtimeStep(step: PublicTransportStep, isRealtime: Boolean) {
    }

    override fun onWaitStep(step: WalkStep) {
    }

    override fun onTransferStep(step: LineResponse2) {
    }

    /**
     * Selection and deselection are both ignored, so no selected-step state builds up across
     * calls.
     */
    override fun onStepSelected(step: TripResultStep) {
    }

    override fun onStepDeselected(step: TripResultStep) {
    }

    override fun onReset() {
    }
}
