/*
 * Declares callbacks for trip step events: action, line and journey choices, retry and refresh,
 * position updates, step kinds, step selection and reset. The interface itself sets no required
 * call order.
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

interface TripStepListener {
    fun onActionSelected(action: Action)
    /**
     * Takes the same parameters as AttendanceInterop.showRatingDialog, in the same order, minus
     * its controller.
     */
    fun onLineSelected(
        line: Line,
        stopPointId: String?,
        stopAreaId: String?,
        direction: String?,
        stopName: String?,
        directionName: String?,
        from: AttendanceSource
    )

    /**
     * Takes exactly the parameters of AttendanceInterop.requestAttendance, in the same order.
     */
    fun onLineDestinationSelected(
        line: Line,
        stopPointId: String?,
        stopAreaId: String?,
        destination: String?,
        direction: String?,
        currentRating: Int,
        from: AttendanceSource
    )

    fun onJourneySelected(journey: Journey)
    fun onRetry()
    fun onRefresh()
    fun onPositionChanged(pos: LatLng2)
    fun onRealtimeStep(step: PublicTransportStep, isRealtime: Boolean)
    fun onWaitStep(step: WalkStep)
    fun onTransferStep(step: LineResponse2)
    /**
     * Paired with onStepDeselected; both receive the TripResultStep itself rather than an index
     * into a list.
     */
    fun onStepSelected(step: TripResultStep)
    fun onStepDeselected(step: TripResultStep)
    fun onReset()
}
