/*
 * Models loading a journey: Error and Loading carry nothing, while Data holds the journey, its
 * list items and a step count.
 */
package app.trip.state

import app.elevator.ElevatorRecap
import app.journey.JourneyItem
import app.journey5.Journey
import app.journey5.JourneyRequest
import app.actions.ActionsList

sealed class JourneyState {
    data object Error : JourneyState()
    data object Loading : JourneyState()
    /**
     * The last three fields are nullable, so readers must handle each being absent.
     */
    data class Data(
        val journey: Journey,
        val items: ActionsList<JourneyItem>,
        val stepsCount: Int,
        val tripParameter: JourneyRequest?,
        val journeyCategory: String?,
        val elevatorRecap: ElevatorRecap?
    ) : JourneyState()
}
