/*
 * Holds a Context, dispatchers, a lenient Json and one string key for itinerary options.
 */
package app.preferences3

import android.content.Context
import app.core.util.AppDispatchers
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.serialization.json.Json

class DefaultItineraryPreferences(
    private val context: Context,
    private val dispatchers: AppDispatchers
) : ItineraryPreferences {
    /**
     * Ignores unknown JSON keys instead of throwing when decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    companion object {
        private val itineraryOptionsKey = stringPreferencesKey("ITINERARY_OPTIONS")
    }

}
