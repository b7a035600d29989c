/*
 * Holds a Context, a lenient Json, a cache lifetime and keys for user info and a favorite-sync
 * failure flag.
 */
package app.preferences3

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.serialization.json.Json
import kotlin.time.Duration.Companion.hours

class DefaultUserPreferences(
    private val context: Context,
) : UserPreferences {

    private val json = Json { ignoreUnknownKeys = true }

    companion object {
        /**
         * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000; public, unlike the keys.
         */
        val cacheTtl = 1.hours.inWholeMilliseconds
        private val userInfoKey = stringPreferencesKey("userInfo")
        private val favoriteSyncFailedKey = booleanPreferencesKey("favoriteSynchronizationFailed")
    }

}
