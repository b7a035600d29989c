/*
 * Gson turns server JSON into NlpParamsResponse or NlpPreferencesResponse, and toRequest or
 * toPreferences maps the result to the trip request types. The tests cover a full request, places
 * that are dropped, preferences with excluded modes, stops and lines, an empty object, and entries
 * that are filtered out.
 */
package app.nlp.response

import android.app.Application
import app.nlp.NlpPlace
import app.nlp.NlpRequestLine
import app.nlp.NlpRequestStop
import app.nlp.PlaceType
import app.nlp.TransportMode
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The assistant's understood request, as the server sends it, becomes the trip request: places,
 * time, and the preferences (modes to leave out, stops and lines to avoid, accessibility).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NlpPreferencesMapperTest {

    /**
     * Parses only the preferences object, for the tests that call toPreferences directly.
     */
    private fun parse(json: String) = Gson().fromJson(json, NlpPreferencesResponse::class.java)

    @Test
    fun understoodRequestBecomesTripRequestParams() {
        // The type text "POINTOFINTEREST" maps to PlaceType.POINT_OF_INTEREST. Fields absent from
        // the JSON stay null on the response.
        val params = Gson().fromJson(
            """{"requestId":"r1",
               "from":{"id":"addr:1","name":"1 rue de Rivoli","latitude":48.85,"longitude":2.35,"type":"ADDRESS","city":"Paris","postalCode":"75001"},
               "to":{"id":"poi:9","name":"Louvre","latitude":48.86,"longitude":2.33,"type":"POINTOFINTEREST"},
               "preferences":{"accessible":true}}""",
            NlpParamsResponse::class.java
        ).toRequest()

        assertEquals("r1", params.requestId)
        // The place fields the JSON leaves out come through as null in NlpPlace.
        assertEquals(NlpPlace("addr:1", "1 rue de Rivoli", 48.85, 2.35, PlaceType.ADDRESS, null, "Paris", "75001", null), params.from)
        assertEquals(NlpPlace("poi:9", "Louvre", 48.86, 2.33, PlaceType.POINT_OF_INTEREST, null, null, null, null), params.to)
        // No time understood: the trip leaves now.
        assertNotNull(params.departureDateTime)
        // With no time understood, no arrival time is set.
        assertNull(params.arrivalDateTime)
        assertTrue(params.preferences.isAccessibleItinerary)
    }

    @Test
    fun placeWithUnknownTypeOrMissingCoordinatesIsLeftEmpty() {
        val params = Gson().fromJson(
            """{"requestId":"r2",
               "from":{"id":"x","name":"Somewhere","latitude":1.0,"longitude":2.0,"type":"STOP_AREA"},
               "to":{"id":"y","name":"Nowhere","latitude":1.0,"type":"ADDRESS"},
               "preferences":{}}""",
            NlpParamsResponse::class.java
        ).toRequest()

        // "STOP_AREA" is not a recognised place type, so the whole place is dropped.
        assertNull(params.from)
        // The longitude is missing here, so this place is dropped as well.
        assertNull(params.to)
    }

    @Test
    fun serverPreferencesBecomeTheTripRequestPreferences() {
        val preferences = parse(
            """{"accessible":true,"excludedModes":["BUS","METRO"],
               "evictPoints":[{"id":"stop:1","name":"Gare Nord","latitude":48.88,"longitude":2.35}],
               "evictLines":[{"id":"line:14","sName":"14","color":"62259D","textColor":"FFFFFF","mode":"METRO","imageName":"m14"}]}"""
        ).toPreferences()

        assertTrue(preferences.isAccessibleItinerary)
        // availableModes always holds every TransportMode, whatever the server excludes.
        assertEquals(TransportMode.entries, preferences.modePreference.availableModes)
        assertEquals(listOf(TransportMode.BUS, TransportMode.METRO), preferences.modePreference.excludedModes)
        // Only the id and name of an evicted point are kept; its coordinates are dropped.
        assertEquals(listOf(NlpRequestStop("stop:1", "Gare Nord")), preferences.avoidingPreference.evictStops)
        // NlpRequestLine takes the mode before the colours, unlike the JSON's field order.
        assertEquals(
            listOf(NlpRequestLine("line:14", "14", "METRO", "62259D", "FFFFFF", "m14")),
            preferences.avoidingPreference.evictLines
        )
    }

    @Test
    fun missingFieldsGiveNoAccessibilityAndEmptyLists() {
        // An empty object leaves every field null, and each list then becomes empty rather than
        // null.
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
        // The point without an id is dropped; the one with an id and a name is kept.
        assertEquals(listOf(NlpRequestStop("stop:2", "Bastille")), preferences.avoidingPreference.evictStops)
        // The icon name is optional, the colours are not.
        assertEquals(
            listOf(NlpRequestLine("line:1", "1", "METRO", "FFCD00", "000000", null)),
            preferences.avoidingPreference.evictLines
        )
    }
}
