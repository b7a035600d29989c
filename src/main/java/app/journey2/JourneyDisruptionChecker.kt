/*
 * Declares a suspending check of a journey against a map of string lists, returning a String
 * result.
 */
package app.journey2

import app.journey5.Journey
import com.calberio.core.utilities.result.Result

interface JourneyDisruptionChecker {
    suspend fun checkDisruptions(journey: Journey, disruptions: Map<String, List<String>>): Result<String>
}
