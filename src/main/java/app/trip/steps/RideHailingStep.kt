/*
 * Trip step for ride hailing that holds cost, hailing info and actions. Unlike
 * FreeFloatingVehicleStep, every field must be supplied.
 */
package app.trip.steps

import app.action.ActionResponse
import app.hailing.model.RideHailingInfo
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import pricing.CostedStep

data class RideHailingStep(
      var cost: Int,
      var rideHailingInfo: RideHailingInfo,
      var actions: List<ActionResponse>
) : TripResultStep(), CostedStep
