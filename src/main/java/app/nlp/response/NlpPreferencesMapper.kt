/*
 * Converts a preferences response into request preferences. A missing accessible flag becomes
 * false, and every TransportMode is offered as available. Excluded modes, evicted stops and
 * evicted lines are each mapped entry by entry, and a null list becomes an empty one.
 * parseTransportMode accepts exactly four mode names.
 */
package app.nlp.response

import logging.Logger2 as Logger
import app.nlp.NlpAvoidingPreference
import app.nlp.NlpModePreference
import app.nlp.NlpRequestPreferences
import app.nlp.TransportMode

// Entries that fail to map are logged and skipped
fun NlpPreferencesResponse.toPreferences() = NlpRequestPreferences(
    isAccessibleItinerary = accessible ?: false,
    modePreference = NlpModePreference(
        availableModes = TransportMode.entries,
        excludedModes = excludedModes?.mapNotNull { value ->
            try {
                // An unknown name returns null and mapNotNull drops it silently, since only a
                // thrown exception reaches the log below.
                value.parseTransportMode()
            } catch (exception: Exception) {
                Logger.error(String::class.simpleName ?: "Unknown", value, Exception(exception))
                null
            }
        } ?: emptyList()
    ),
    avoidingPreference = NlpAvoidingPreference(
        evictStops = evictPoints?.mapNotNull { value ->
            try {
                // toStop throws when id or name is null, so such a stop is logged and skipped.
                value.toStop()
            } catch (exception: Exception) {
                Logger.error(NlpStopResponse::class.simpleName ?: "Unknown", value, Exception(exception))
                null
            }
        } ?: emptyList(),
        evictLines = evictLines?.mapNotNull { value ->
            try {
                value.toLine()
            } catch (exception: Exception) {
                Logger.error(NlpLineResponse::class.simpleName ?: "Unknown", value, Exception(exception))
                null
            }
        } ?: emptyList()
    )
)

/**
 * Matching is exact and case-sensitive, so "bus" yields null.
 */
fun String.parseTransportMode() = when (this) {
    "TRAIN_RAPIDTRANSIT" -> TransportMode.TRAIN_RAPIDTRANSIT
    "BUS" -> TransportMode.BUS
    "TRAM" -> TransportMode.TRAM
    "METRO" -> TransportMode.METRO
    else -> null
}
