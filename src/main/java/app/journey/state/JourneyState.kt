/*
 * Sealed states of a journey: none, loading or active. An active journey is either an ongoing list
 * item or the details of an unknown journey, so a when over them can be exhaustive.
 */
package app.journey.state

import app.journey.JourneyListItem
import app.journey.details.JourneyDetails

sealed interface JourneyState {

  object NoJourney : JourneyState

  object LoadingJourney : JourneyState

  sealed interface ActiveJourney : JourneyState {
    data class OngoingJourney(val journey: JourneyListItem.JourneyItem) : ActiveJourney {
      override fun toString(): String = "EncoursJourney(journey=$journey)"
    }

    data class UnknownJourney(val details: JourneyDetails) : ActiveJourney
  }
}
