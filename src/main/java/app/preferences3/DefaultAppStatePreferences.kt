/*
 * Holds a Context and the app-state keys: two string sets and one string.
 */
package app.preferences3

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

class DefaultAppStatePreferences(
    private val context: Context
) : AppStatePreferences {
    companion object {
        /**
         * DataStore matches entries by these name strings, so renaming one orphans the stored
         * values.
         */
        private val bannersKey = stringSetPreferencesKey("banners")
        private val seenObvoBexIdsKey = stringSetPreferencesKey("seenObvoBexIds")
        private val selectedCityIdKey = stringPreferencesKey("selectedCityId")
    }
}
