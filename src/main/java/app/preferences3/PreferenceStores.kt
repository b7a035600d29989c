/*
 * Declares one Preferences DataStore per area as Context extension properties; each name selects
 * its own file, so keys in different stores never clash.
 */
package app.preferences3

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object PreferenceStores {
    /**
     * The delegate keeps one instance per name, and declaring the same name twice in one process
     * fails.
     */
    val Context.onBoardingDataStore: DataStore<Preferences> by preferencesDataStore("onboarding")
    val Context.userDataStore: DataStore<Preferences> by preferencesDataStore("user")
    val Context.bannersDataStore: DataStore<Preferences> by preferencesDataStore("banners")
    val Context.obvoBexDataStore: DataStore<Preferences> by preferencesDataStore("obvoBex")
    val Context.citySelectionDataStore: DataStore<Preferences> by preferencesDataStore("citySelection")
    val Context.tagManager: DataStore<Preferences> by preferencesDataStore("tagManager")
    val Context.calvaDex: DataStore<Preferences> by preferencesDataStore("calvaDex")
    val Context.itineraryDataStore: DataStore<Preferences> by preferencesDataStore("itinerary")
}
