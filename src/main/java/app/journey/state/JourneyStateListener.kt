/*
 * Callback that receives each change to an active journey's state.
 */
package app.journey.state

interface JourneyStateListener {

  fun onJourneyStateChanged(journeyState: JourneyState.ActiveJourney)
}
