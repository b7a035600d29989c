/*
 * Builds a developer-settings entry that shows whether the favorites sync cache for the current id
 * is still within a one-hour window, and clears that id's stored timestamps when the entry is
 * clicked. The shown text is computed once, blocking, when provideSettings runs. A click launches
 * clearCaches on the IO dispatcher. Both paths read the id from connectIdProvider.
 */
package com.app.idfm.settings.debug

import com.app.idfm.repository.favorites.IdfmFavoriteSyncDelegateSharedPreferencesWrapper
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.feature.interop.settings.DeveloperSettingsProvider
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import app.repository.contract.IdProvider
import com.soywiz.klock.TimeSpan
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class LastUpdateCacheSettingsProvider(
    private val idfmPrefs: IdfmFavoriteSyncDelegateSharedPreferencesWrapper,
    private val dispatchers: CoroutinesDispatcherProvider,
    private val connectIdProvider: IdProvider,
) : DeveloperSettingsProvider {

    override fun provideSettings(onClick: (SettingsItem) -> Unit): SettingsItem {
        // value is filled by runBlocking at build time, so the text stays the same after a clear
        // until provideSettings is called again.
        return SettingsItem.Value(
            key = "lastupdate_cache",
            summary = "Last update cache validité (cliquez dessus pour supprimer le cache)",
            defaultValue = "test value",
            value = runBlocking { getCacheValidity() },
        ) {
            // The click returns at once and the clearing runs on IO, with no result reported back
            // to the entry.
            GlobalScope.launch(dispatchers.io) {
                clearCaches()
            }
        }
    }

    private suspend fun getCacheValidity(): String {
        // With no id, the cache is reported invalid without reading the prefs.
        val email = connectIdProvider.fetchId() ?: return "Non connecté, cache invalide"
        val time = idfmPrefs.getServerHit(email)

        val now = Date()
        // If the server hit was 20 minutes ago, dif is 1,200,000 against a ttl of 3,600,000, so
        // the valid branch gives 2,400,000 ms, shown as "40 min 0 sec".
        val dif = (now.time - time).toDouble()
        // Cache lifetime: one hour
        val ttl = TimeSpan.fromHours(1.0).milliseconds
        return if (dif > ttl) {
            "Cache expiré"
        } else {
            val valideFor = (ttl - dif).toLong()
            "Cache valide pour encore ${formatMilliseconds(valideFor)}"
        }
    }

    /**
     * Both timestamps for the id are removed, and nothing happens when there is no id.
     */
    suspend fun clearCaches() = withContext(dispatchers.io) {
        val email = connectIdProvider.fetchId() ?: return@withContext
        idfmPrefs.removeLastFavoriteUpdateTimestamp(email)
        idfmPrefs.removeServerHitTimestamp(email)
    }

    private suspend fun getServerHit(): Long {
        return withContext(dispatchers.io) {
            val email = connectIdProvider.fetchId() ?: return@withContext -1L
            idfmPrefs.getServerHit(email)
        }
    }

    private fun formatMilliseconds(milliseconds: Long): String {
        // Integer division drops the remainder, so 90,500 ms becomes 90 seconds, shown as "1 min
        // 30 sec". Minutes are not capped at 60.
        val totalSeconds = milliseconds / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return "$minutes min $seconds sec"
    }
}
