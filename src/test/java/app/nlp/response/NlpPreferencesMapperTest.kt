package app.nlp.response

import android.app.Application
import app.nlp.NlpRequestLine
import app.nlp.NlpRequestStop
import app.nlp.TransportMode
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The assistant's understood preferences, as the server sends them, become the preferences of the
 * trip request: modes to leave out, stops and lines to avoid, accessibility.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NlpPreferencesMapperTest {

    private fun parse(json: String) = Gson().fromJson(json, NlpPreferencesResponse::class.java)

    @Test
    fun serverPreferencesBecomeTheTripRequestPreferences() {
        val preferences = parse(
            """{"accessible":true,"excludedModes":["BUS","METRO"],
               "evictPoints":[{"id":"stop:1","name":"Gare Nord","latitude":48.88,"longitude":2.35}],
               "evictLines":[{"id":"line:14","sName":"14","color":"62259D","textColor":"FFFFFF","mode":"METRO","imageName":"m14"}]}"""
        ).toPreferences()

        assertTrue(preferences.isAccessibleItinerary)
        assertEquals(TransportMode.entries, preferences.modePreference.availableModes)
        assertEquals(listOf(TransportMode.BUS, TransportMode.METRO), preferences.modePreference.excludedModes)
        assertEquals(listOf(NlpRequestStop("stop:1", "Gare Nord")), preferences.avoidingPreference.evictStops)
        assertEquals(
            listOf(NlpRequestLine("line:14", "14", "METRO", "62259D", "FFFFFF", "m14")),
            preferences.avoidingPreference.evictLines
        )
    }

    @Test
    fun missingFieldsGiveNoAccessibilityAndEmptyLists() {
        val preferences = parse("{}").toPreferences()

        assertFalse(preferences.isAccessibleItinerary)
        assertTrue(preferences.modePreference.excludedModes.isEmpty())
        assertTrue(preferences.avoidingPreference.evictStops.isEmpty())
        assertTrue(preferences.avoidingPreference.evictLines.isEmpty())
    }

    @Test
    fun unknownModesAndIncompleteStopsOrLinesAreLeftOut() {
        val preferences = parse(
            """{"excludedModes":["bus","TRAM","FERRY"],
               "evictPoints":[{"name":"No id"},{"id":"stop:2","name":"Bastille"}],
               "evictLines":[{"id":"line:1","sName":"1","mode":"METRO","color":"FFCD00","textColor":"000000"},
                             {"id":"line:2","sName":"2","mode":"METRO"}]}"""
        ).toPreferences()

        // Matching is case-sensitive: "bus" is not BUS.
        assertEquals(listOf(TransportMode.TRAM), preferences.modePreference.excludedModes)
        assertEquals(listOf(NlpRequestStop("stop:2", "Bastille")), preferences.avoidingPreference.evictStops)
        // The icon name is optional, the colours are not.
        assertEquals(
            listOf(NlpRequestLine("line:1", "1", "METRO", "FFCD00", "000000", null)),
            preferences.avoidingPreference.evictLines
        )
    }
}
