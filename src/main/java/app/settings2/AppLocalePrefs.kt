/*
 * Saves the chosen locale index as a string, keeps the prior value under a second key, then calls
 * fetch on the network store.
 */
package app.settings2

import android.content.SharedPreferences
import androidx.core.content.edit
import app.util.fetch
import network.data.NetworkRepository

class AppLocalePrefs(
    private val sharedPreferences: SharedPreferences,
    private val networkRepo: NetworkRepository,
) {
    suspend fun saveAppLocale(index: Int) {
        // With nothing saved yet, "-1" is copied as the previous value.
        val lastSavedAppLocale = sharedPreferences.getString("pref_app_locale_language", "-1")
        sharedPreferences.edit {
            putString("pref_previously_saved_app_locale_language", lastSavedAppLocale)
            putString("pref_app_locale_language", index.toString())
        }
        networkRepo.getStore().fetch()
    }
}
