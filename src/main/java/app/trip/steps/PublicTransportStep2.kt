/*
 * Trip step for a public-transport line that carries cost, booking duration, operator, comment,
 * alerts, destination display and reservation type. It exposes its line and alerts through
 * LineResponse2.
 */
package app.trip.steps

import app.action.ActionResponse
import app.disruption2.Alert
import app.line2.Line
import app.line3.ReservationType
import com.calberio.instantbase.model.trip.results.step.TripResultStep

class PublicTransportStep2(
      val cost: Int,
      val bookingDuration: Int?,
      val actions: List<ActionResponse>?,
      val operatorId: String?,
      val comment: String?,
      override val line: Line,
      override val disruptions: List<Alert>?,
      val destinationDisplay: String?,
      val type: ReservationType?
) : TripResultStep(), LineResponse2 {
    /**
     * The subtitle is the destination display text, and it is null when no destination display is
     * given.
     */
    override val subtitle: String?
        get() = destinationDisplay
}
