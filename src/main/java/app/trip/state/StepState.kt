/*
 * Models loading a trip step's details, with both states keeping the step itself.
 */
package app.trip.state

import app.line3.CrowdSourcingReport
import app.actions.ActionsList
import transit.schedule.Departure
import com.calberio.instantbase.model.trip.results.step.TripResultStep

sealed class StepState {
    /**
     * Declared abstract so code can read step from either state without matching on Loading or
     * Data.
     */
    abstract val step: TripResultStep

    data class Loading(override val step: TripResultStep) : StepState()
    /**
     * crowdSourcingReport may be null; the schedules and realTime flag exist only in this loaded
     * state.
     */
    data class Data(
        override val step: TripResultStep,
        val crowdSourcingReport: CrowdSourcingReport?,
        val realTime: Boolean,
        val schedules: ActionsList<Departure>
    ) : StepState()
}
