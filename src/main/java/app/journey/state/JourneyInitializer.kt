/*
 * Contract to load a journey by id and optional date, reporting the active state.
 */
package app.journey.state

import java.util.Date

interface JourneyInitializer {

  suspend fun initJourney(
    journeyId: String,
    journeyDate: Date? = null,
    onSuccess: (JourneyState.ActiveJourney) -> Unit = { },
  )
}
