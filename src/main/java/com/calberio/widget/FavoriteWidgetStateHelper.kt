/*
 * Saves favorite-stop widget state into a DataStore preferences map and rebuilds it as a
 * WidgetState. saveFavoritesLists writes the set of item ids, then one key per field per item,
 * named by a prefix plus the item id, with departures stored as joined strings. getState reads the
 * id set back and looks up those same keys. Selection, loading flag and update time each live
 * under their own single key and have their own setters. On read, missing values fall back to
 * empty strings, zero or false.
 */
package com.calberio.widget

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.intPreferencesKey as intKey
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import androidx.datastore.preferences.core.stringSetPreferencesKey as stringSetKey
import com.calberio.core.util.date.CoreFormatTools
import java.util.Date

object FavoriteWidgetStateHelper {

    const val widgetItemIds = "widgetItemIds"
    const val selectedId = "selectedId"
    const val loading = "loading"
    const val updateTime = "updateTime"

    /**
     * fetchPellaBexForItem splits only at the first occurrence, so a separator inside a title ends
     * up in the time part.
     */
    const val pellaBexSeparator = "////"
    /**
     * These are per-item key prefixes: the item id is appended to each one, giving one key per
     * field per item.
     */
    const val widgetItemId = "widgetItemId_"
    const val widgetItemName = "widgetItemName_"
    const val widgetItemModeName = "widgetItemModeName_"
    const val widgetItemStopAreaName = "widgetItemStopAreaName_"
    const val widgetItemDisruptionResId = "widgetItemDisruptionResId_"
    const val widgetItemIconResId = "widgetItemIconResId_"
    const val widgetItemPellaBex = "widgetItemPellaBex_"

    fun saveFavoritesLists(prefs: MutablePreferences, items: List<FavoriteStopWidgetItem>) {
        // The id set is replaced as a whole. Per-item keys of ids no longer listed stay in prefs,
        // but getState ignores them because it reads only the ids in this set.
        prefs[stringSetKey(widgetItemIds)] = items.map { it.id }.toSet()
        items.forEach { item ->
            val itemId = item.id
            prefs[stringKey(widgetItemId + itemId)] = item.id
            prefs[stringKey(widgetItemName + itemId)] = item.title
            prefs[stringKey(widgetItemModeName + itemId)] = item.modeName
            prefs[stringKey(widgetItemStopAreaName + itemId)] = item.stopAreaName
            prefs[intKey(widgetItemDisruptionResId + itemId)] = item.disruptionResId
            prefs[stringKey(widgetItemIconResId + itemId)] = item.lineIcon
            updatePellaBexForItem(
                prefs = prefs,
                id = itemId,
                pellaBex = item.pellaBex
            )
        }
        val firstItemId = items.firstOrNull()?.id
        // The selection is set only when none is stored yet or the stored one is no longer in the
        // list, so a user's choice survives refreshes.
        val storedSelectedId = prefs[stringKey(selectedId)]
        // Example: if "b" is stored and the items are [a, c], the selection becomes "a". If the
        // list is empty, nothing changes.
        if ((storedSelectedId == null || items.none { it.id == storedSelectedId }) && firstItemId != null) {
            prefs[stringKey(selectedId)] = firstItemId
        }
    }

    fun setUpdateTime(prefs: MutablePreferences) {
        // Stores the string that CoreFormatTools.getHours gives for the current time, which
        // getState returns as updateTime.
        prefs[stringKey(updateTime)] = CoreFormatTools.getHours(Date())
    }

    fun setLoading(prefs: MutablePreferences, value: Boolean) {
        prefs[booleanKey(loading)] = value
    }

    // Each departure is stored as "title////time"; only the first two are kept
    private fun updatePellaBexForItem(
        prefs: MutablePreferences,
        id: String,
        pellaBex: List<NextDepartureItem>
    ) {
        val key = widgetItemPellaBex + id
        // The result is stored as a set, so two departures with the same title and time collapse
        // into one entry.
        val departuresStringSet = pellaBex.take(2).map { nextDepartureItem ->
            listOf(nextDepartureItem.title, nextDepartureItem.time).joinToString(
                separator = pellaBexSeparator
            )
        }
        prefs[stringSetKey(key)] = departuresStringSet.toSet()
    }

    private fun getFavoriteStopWidgetItem(
        prefs: Preferences,
        id: String
    ): FavoriteStopWidgetItem {
        // Missing keys yield empty strings and 0, so a listed id with no stored fields gives a
        // blank item rather than an error.
        return FavoriteStopWidgetItem(
            id = prefs[stringKey(widgetItemId + id)] ?: "",
            title = prefs[stringKey(widgetItemName + id)] ?: "",
            modeName = prefs[stringKey(widgetItemModeName + id)] ?: "",
            stopAreaName = prefs[stringKey(widgetItemStopAreaName + id)] ?: "",
            disruptionResId = prefs[intKey(widgetItemDisruptionResId + id)] ?: 0,
            pellaBex = fetchPellaBexForItem(prefs, id),
            lineIcon = prefs[stringKey(widgetItemIconResId + id)] ?: ""
        )
    }

    private fun fetchPellaBexForItem(prefs: Preferences, id: String): List<NextDepartureItem> {
        val key = widgetItemPellaBex + id
        val departuresStringSet = prefs[stringSetKey(key)] ?: setOf()
        return departuresStringSet.mapNotNull {
            // With limit = 2, "Bus 12////14:05" gives title "Bus 12" and time "14:05". A string
            // without the separator gives one part, so title and time are both the whole string.
            it.split(pellaBexSeparator, limit = 2).let { stringToSplit ->
                val title = stringToSplit.firstOrNull()
                val time = stringToSplit.lastOrNull()
                if (title != null && time != null) NextDepartureItem(title, time) else null
            }
        }
    }

    /**
     * Overwrites the selection unconditionally, unlike saveFavoritesLists, which sets it only when
     * it is missing or no longer listed.
     */
    fun setSelected(prefs: MutablePreferences, id: String) {
        prefs[stringKey(selectedId)] = id
    }

    /**
     * Items follow the id set's iteration order, and one FavoriteWidgetItemLastPage is always
     * appended, so items is never empty. selectedItemId stays null until a selection is saved.
     */
    fun getState(prefs: Preferences): WidgetState {
        return WidgetState(
            loading = prefs[booleanKey(loading)] ?: false,
            items = (prefs[stringSetKey(widgetItemIds)] ?: setOf())
                .map { id -> getFavoriteStopWidgetItem(prefs, id) }
                .plus(FavoriteWidgetItemLastPage(id = "FavoriteWidgetItemLastPage")),
            updateTime = prefs[stringKey(updateTime)] ?: "",
            selectedItemId = prefs[stringKey(selectedId)]
        )
    }
}
