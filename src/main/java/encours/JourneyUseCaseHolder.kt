/*
 * Holds a single GetNlJourneyUseCase as a public read-only property.
 */
package encours

import app.nfc.journey.GetNlJourneyUseCase

class JourneyUseCaseHolder(val getJourneyUseCase: GetNlJourneyUseCase)
