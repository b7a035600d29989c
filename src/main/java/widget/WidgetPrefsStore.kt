/*
 * Converts widget state to and from a DataStore Preferences map. saveItems writes the set of item
 * ids under one key and each item's fields under keys suffixed with its id; loadWidgetState reads
 * that id set back and rebuilds each item from the same suffixed keys. Every function works on a
 * Preferences or MutablePreferences the caller passes in, so writes land in the caller's edit. Key
 * names must match exactly between the save and load paths, or stored data reads back as defaults.
 */
package widget

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import java.util.Date
import util.DateFormatter

internal object WidgetPrefsStore {

    fun loadWidgetState(prefs: Preferences): WidgetState {
        // Missing keys fall back to defaults, so a store that was never written yields no stored
        // items, loading false and an empty update time.
        val ids = prefs[stringSetPreferencesKey("widgetItemIds")] ?: emptySet()
        val loading = prefs[booleanPreferencesKey("loading")] ?: false
        val date = prefs[stringPreferencesKey("updateTime")] ?: ""

        // Kept nullable, because no selection exists until saveItems or setSelectedId writes one.
        val selectedId = prefs[stringPreferencesKey("selectedId")]

        // The stored stops are always followed by a trailing "last page" entry
        val items = ids.map { loadWidgetItem(prefs, it) } +
            FavoriteWidgetItem("FavoriteWidgetItemLastPage")

        return WidgetState(
            loading = loading,
            items = items,
            updateTime = date,
            selectedItemId = selectedId
        )
    }

    private fun loadWidgetItem(prefs: Preferences, id: String): FavoriteStopWidgetItem {
        // Each key is a prefix plus the item id, e.g. widgetItemName_42; absent fields become an
        // empty string or 0.
        val itemId = prefs[stringPreferencesKey("widgetItemId_$id")] ?: ""
        val title = prefs[stringPreferencesKey("widgetItemName_$id")] ?: ""
        val modeName = prefs[stringPreferencesKey("widgetItemModeName_$id")] ?: ""
        val iconResId = prefs[stringPreferencesKey("widgetItemIconResId_$id")] ?: ""
        val stopAreaName = prefs[stringPreferencesKey("widgetItemStopAreaName_$id")] ?: ""
        val disruptionResId = prefs[intPreferencesKey("widgetItemDisruptionResId_$id")] ?: 0
        val pellaBex = loadPellaBex(prefs, id)

        return FavoriteStopWidgetItem(
            id = itemId,
            title = title,
            lineIcon = iconResId,
            modeName = modeName,
            stopAreaName = stopAreaName,
            disruptionResId = disruptionResId,
            pellaBex = pellaBex
        )
    }

    private fun loadPellaBex(prefs: Preferences, id: String): List<NextDepartureItem> {
        val items = prefs[stringSetPreferencesKey("widgetItemPellaBex_$id")] ?: emptySet()
        val newItems = items.mapNotNull { item ->
            // Each departure is stored as "title////time"
            val parts = item.split("////", limit = 2)

            // With limit = 2 only the first separator splits, so "Bus 4////12:05" gives title "Bus
            // 4" and time "12:05"; a string without a separator yields one part, used as both
            // title and time.
            val title = parts.firstOrNull()
            val time = parts.lastOrNull()

            if (title != null && time != null) {
                NextDepartureItem(title, time)
            } else {
                null
            }
        }

        return newItems
    }

    fun saveItems(prefs: MutablePreferences, items: List<FavoriteStopWidgetItem>) {
        // Ids are stored as a set, so items sharing an id collapse to one entry, and the later
        // item's fields overwrite the earlier one's.
        prefs[stringSetPreferencesKey("widgetItemIds")] = items.map { it.id }.toSet()

        items.forEach { item ->
            val id = item.id
            prefs[stringPreferencesKey("widgetItemId_$id")] = item.id
            prefs[stringPreferencesKey("widgetItemName_$id")] = item.title
            prefs[stringPreferencesKey("widgetItemModeName_$id")] = item.modeName
            prefs[stringPreferencesKey("widgetItemStopAreaName_$id")] = item.stopAreaName
            prefs[intPreferencesKey("widgetItemDisruptionResId_$id")] = item.disruptionResId
            prefs[stringPreferencesKey("widgetItemIconResId_$id")] = item.lineIcon

            savePellaBex(prefs, id, item.pellaBex)
        }

        val selectedId = prefs[stringPreferencesKey("selectedId")]
        val defaultSelectedId = items.firstOrNull()?.id

        // An existing selection is kept; the first item becomes the default only when nothing is
        // selected yet, and an empty list sets nothing.
        if (selectedId == null && defaultSelectedId != null) {
            prefs[stringPreferencesKey("selectedId")] = defaultSelectedId
        }
    }

    fun setLoading(prefs: MutablePreferences, loading: Boolean) {
        prefs[booleanPreferencesKey("loading")] = loading
    }

    fun setSelectedId(prefs: MutablePreferences, id: String) {
        prefs[stringPreferencesKey("selectedId")] = id
    }

    fun saveUpdateTime(prefs: MutablePreferences) {
        // Stores the current time as already formatted text, which loadWidgetState hands back
        // unchanged.
        prefs[stringPreferencesKey("updateTime")] = DateFormatter.format(Date())
    }

    private fun savePellaBex(
        prefs: MutablePreferences,
        id: String,
        pellaBex: List<NextDepartureItem>,
    ) {
        // Only the first two departures are kept; each becomes "title////time", matching the split
        // in loadPellaBex.
        val items = pellaBex
            .take(2)
            .map { listOf(it.title, it.time).joinToString("////") }

        // As a set, two departures with the same title and time are stored only once.
        prefs[stringSetPreferencesKey("widgetItemPellaBex_$id")] = items.toSet()
    }
}
