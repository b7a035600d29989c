/*
 * Reads the saved home cards as an ordered map from widget type to enabled flag, and saves a map
 * back as rows numbered in the map's iteration order.
 */
package transport.home

import app.layout2.WidgetType
import logging.Logger2 as Logger

class DefaultHomeSettingsRepository(private val localSource: LocalHomeCardSource) : HomeSettingsRepository {

    override suspend fun getHomeCards(): LinkedHashMap<WidgetType, Boolean>? {
        val cards = localSource.getHomeCards()
        // An empty table gives null, not an empty map.
        if (cards.isEmpty()) {
            return null
        }
        // Ids that WidgetType.valueOf rejects are dropped, and the LinkedHashMap keeps the row
        // order of the query.
        return cards.mapNotNull {
            runCatching { WidgetType.valueOf(it.id).to(it.enabled) }.getOrNull()
        }.toMap(LinkedHashMap())
    }

    override suspend fun updateState(cards: LinkedHashMap<String, Boolean>) {
        // Order counts from 0, so entries a, b, c are saved as 0, 1, 2.
        var order = 0
        cards.forEach { (id, enabled) ->
            localSource.insertHomeCard(id = id, enabled = enabled, order = order)
            Logger.log("Updating : $id, $enabled, $order")
            order++
        }
    }
}
