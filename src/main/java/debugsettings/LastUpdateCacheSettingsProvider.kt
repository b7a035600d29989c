/*
 * Supplies a debug settings row that reports how much longer the server-hit cache stays valid for
 * the connected id. Tapping the row clears the stored update timestamps. provideSettings blocks on
 * getCacheValidity to build the row's help text, while the click handler launches clearCaches on
 * the IO dispatcher. Both paths depend on connectIdProvider returning an id.
 */
package debugsettings

import app.listitems.ListItem
import app.preset.ui.ClickBinder
import java.util.Date
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import nfc.ugapdomain.usecases.ConnectIdProvider

class LastUpdateCacheSettingsProvider(
    private val idfmPrefs: app.lastupdate2.LastUpdateLocalDataSource,
    private val dispatchers: app.core.result.CoroutinesDispatcherProvider,
    private val connectIdProvider: ConnectIdProvider,
) : ClickBinder {

    /**
     * runBlocking holds the calling thread until the id fetch and the timestamp read finish, so
     * the text reflects the state when the row is built.
     */
    override fun provideSettings(onClick: (ListItem) -> Unit): ListItem {
        return ListItem.ValueItem(
            text = "lastupdate_cache",
            value = "Last update cache validité (cliquez dessus pour supprimer le cache)",
            description = "test value",
            helpText = runBlocking { getCacheValidity() },
            onClick = ::onCacheRowClicked,
        )
    }

    suspend fun clearCaches() {
        withContext(dispatchers.io()) {
            // Without a connected id there is nothing to clear, so the block exits early.
            val id = connectIdProvider.fetchId() ?: return@withContext
            idfmPrefs.removeFavoriteUpdateTimestamp(id)
            idfmPrefs.removePreferencesUpdateTimestamp(id)
            idfmPrefs.removeServerHitTimestamp(id)
        }
    }

    /**
     * Integer division drops leftover milliseconds; for example, 125500 ms gives 125 seconds,
     * shown as 2 min 5 sec.
     */
    fun formatDuration(milliseconds: Long): String {
        val minutes = (milliseconds / 1000) / 60
        val seconds = (milliseconds / 1000) % 60
        return "$minutes min $seconds sec"
    }
    suspend fun getCacheValidity(): String {
        val lastUpdate = connectIdProvider.fetchId() ?: return "Non connecté, cache invalide"
        val lastUpdateCacheMillis = idfmPrefs.getServerHitTimestamp(lastUpdate)
        val cacheMaxMillis = 24.hours.inWholeMilliseconds

        val currentTime = Date().time

        if (currentTime - lastUpdateCacheMillis > cacheMaxMillis) {
            return "Cache expiré"
        } else {
            // This is the time left in the 24-hour window; a hit 23 hours ago leaves 3600000 ms,
            // shown as 60 min 0 sec.
            val remainingTime = cacheMaxMillis - (currentTime - lastUpdateCacheMillis)
            return "Cache valide pour encore " + formatDuration(remainingTime)
        }
    }
    @OptIn(DelicateCoroutinesApi::class)
    private fun onCacheRowClicked(item: ListItem.ValueItem) {
        GlobalScope.launch(dispatchers.io()) {
            clearCaches()
        }
    }
}
