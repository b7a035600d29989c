/*
 * Contract for reading and saving which home widgets show, and in what order.
 */
package transport.home

import app.layout2.WidgetType

interface HomeSettingsRepository {

    suspend fun getHomeCards(): LinkedHashMap<WidgetType, Boolean>?

    suspend fun updateState(cards: LinkedHashMap<String, Boolean>)
}
