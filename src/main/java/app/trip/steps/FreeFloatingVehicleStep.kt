/*
 * Trip step for a free-floating vehicle, holding cost, vehicle info, actions and fare indications.
 * Every field has a default, so the step can be built empty and filled in later.
 */
package app.trip.steps

import app.action.ActionResponse
import app.fare.Indication
import freefloating.FreeFloatingInfo
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import pricing.CostedStep

data class FreeFloatingVehicleStep(
      var cost: Int = -1,
      var freeFloatingInfo: FreeFloatingInfo = FreeFloatingInfo(),
      var actions: List<ActionResponse> = emptyList(),
      var indications: List<Indication> = emptyList()
) : TripResultStep(), CostedStep {
    /**
     * True only when at least one fare indication is present.
     */
    override val isPublicTransport: Boolean
        get() = indications.isNotEmpty()
}
