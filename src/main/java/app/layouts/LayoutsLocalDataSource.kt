/*
 * Loads and saves journey options, and holds layout and card state in memory. Journey options come
 * from SharedPreferences first, then from a bundled JSON asset, and are saved back to preferences
 * as Gson JSON. The latest layout and card map live in state flows. getCard narrows the card flow
 * to one key and provider pair.
 */
package app.layouts

import android.content.SharedPreferences
import android.content.res.AssetManager
import app.journey.model.JourneyOptionResponse
import app.layout2.LayoutItems
import app.layout2.Rocket
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.nio.charset.Charset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger2

class LayoutsLocalDataSource(
    private val gson: Gson,
    private val assets: AssetManager,
    private val preferences: SharedPreferences) {

    fun loadTripOptions(): List<JourneyOptionResponse>? {
        // The asset copy is read when preferences hold nothing usable, including when their JSON
        // fails to parse.
        return loadFromPreferences() ?: loadFromAssets()
    }

    private fun <T> parseList(jsonArray: String, clazz: Class<T>): List<T> {
        // Builds a runtime List<T> type so Gson knows the element class, which erasure would
        // otherwise lose.
        val listType = TypeToken.getParameterized(MutableList::class.java, clazz).type
        return gson.fromJson(jsonArray, listType)
    }

    fun loadFromAssets(): List<JourneyOptionResponse>? = try {
        Logger2.e("Load route options from assets")
        assets.open("json/route_options.json").use { stream ->
            val buffer = ByteArray(stream.available())
            // The buffer is sized by available() and filled by a single read. A read of zero or
            // fewer bytes gives null, and so does any exception, such as a missing asset.
            val red = stream.read(buffer)
            if (red > 0) {
                val json = String(buffer, Charset.forName("UTF-8"))
                parseList(json, JourneyOptionResponse::class.java)
            } else null
        }
    } catch (error: Exception) {
        null
    }

    fun loadFromPreferences(): List<JourneyOptionResponse>? {
        val data = preferences.getString(PREF_TRIP_OPTIONS, null)
        // Missing, empty or whitespace-only values skip parsing, so the caller falls back to the
        // asset.
        if (data.isNullOrBlank()) return null

        return try {
            Logger2.e("Loading journey options from preferences  ")
            parseList(data, JourneyOptionResponse::class.java)
        } catch (error: Exception) {
            Logger2.e(error)
            null
        }
    }

    fun saveTripOptions(journeyOptionsList: List<JourneyOptionResponse>) {
        val editor = preferences.edit()
        editor.putString(PREF_TRIP_OPTIONS, gson.toJson(journeyOptionsList))
        // commit writes synchronously, so loadFromPreferences sees the new list once this returns.
        editor.commit()
    }

    var currentLayoutId: String? = null
        private set

    // Layout --------------------------------------------------------------------------------------

    private val layoutState = MutableStateFlow<LayoutItems?>(null)

    val layoutFlow: Flow<LayoutItems?> = layoutState

    fun setLayout(layout: LayoutItems) {
        // The id is assigned before the flow update, so collectors reacting to the new layout
        // already see its lastUpdate as the current id.
        currentLayoutId = layout.lastUpdate
        layoutState.value = layout
    }

    // Cards ---------------------------------------------------------------------------------------

    private val cardsFlow =
        MutableStateFlow<Map<Pair<String, String?>, Rocket.Card>>(emptyMap())

    /**
     * Each collector receives the card stored under key paired with provider, or null when the
     * current map lacks that pair.
     */
    fun getCard(key: String, provider: String?): Flow<Rocket.Card?> = CardFlow(cardsFlow, key, provider)

    fun setCards(values: Map<Pair<String, String?>, Rocket.Card>) {
        cardsFlow.value = values
    }

    private class CardFlow(
        private val flow: Flow<Map<Pair<String, String?>, Rocket.Card>>,
        private val key: String,
        private val tag: String?
    ) : Flow<Rocket.Card?> {
        override suspend fun collect(collector: FlowCollector<Rocket.Card?>) {
            flow.collect(CardFlowCollector(collector, key, tag))
        }

        private class CardFlowCollector(
            private val collector: FlowCollector<Rocket.Card?>,
            private val key: String,
            private val tag: String?
        ) : FlowCollector<Map<Pair<String, String?>, Rocket.Card>> {
            override suspend fun emit(value: Map<Pair<String, String?>, Rocket.Card>) {
                // Looks up the pair in every emitted map, so a replacement map without it emits
                // null even if an earlier map held a card.
                collector.emit(value[key to tag])
            }
        }
    }

    companion object {
        private const val PREF_TRIP_OPTIONS = "LocalTripOptionsDataSource.pref_trip_options"
    }
}
