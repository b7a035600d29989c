/*
 * Checks the pelnedex.data mapping extensions on plain values, with no Android runtime: avoided
 * stops and lines keep their ids, names and modes, each assistant transport mode becomes the app's
 * modes, and PlaceType's string form parses back to the same entry.
 */
package pelnedex.data

import app.nlp.NlpRequestLine
import app.nlp.NlpRequestStop
import app.nlp.PlaceType
import app.nlp.TransportMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The assistant's request preferences become the trip planner's request: stops and lines to
 * avoid, and the app's transport modes for each mode the assistant names.
 */
class ItineraryMappersTest {

    @Test
    fun avoidedStopsAndLinesBecomeRequestEvictions() {
        val stops = listOf(NlpRequestStop("stop:1", "Gare Nord")).mapAddresses()
        // Only id, name and mode are checked; the colours and the last argument are not read back.
        val lines = listOf(NlpRequestLine("line:14", "14", "METRO", "62259D", "FFFFFF", null)).mapPointsOfInterest()

        assertEquals(listOf("stop:1"), stops.map { it.id })
        assertEquals("line:14", lines.single().id)
        assertEquals("14", lines.single().name)
        assertEquals("METRO", lines.single().mode)
    }

    @Test
    fun eachAssistantModeExpandsToTheAppModesItCovers() {
        // The six expected modes follow the order of the three input modes, so this assertion also
        // fixes the order of the expansion.
        assertEquals(
            listOf(
                app.line3.TransportMode.TRAIN_RAPIDTRANSIT,
                app.line3.TransportMode.RAPIDTRANSIT,
                app.line3.TransportMode.TRAIN,
                app.line3.TransportMode.RAILSHUTTLE,
                app.line3.TransportMode.TRAMWAY,
                app.line3.TransportMode.BUS,
            ),
            listOf(TransportMode.TRAIN_RAPIDTRANSIT, TransportMode.TRAM, TransportMode.BUS).mapTransportModes()
        )
    }

    @Test
    fun placeTypesRoundTripAndUnknownTypesGiveNull() {
        // Every entry must survive getString followed by getPlaceType.
        PlaceType.entries.forEach { assertEquals(it, it.getString().getPlaceType()) }
        assertEquals("POINTOFINTEREST", PlaceType.POINT_OF_INTEREST.getString())
        // The enum name itself does not parse; only the getString spelling, without the
        // underscore, does.
        assertNull("POINT_OF_INTEREST".getPlaceType())
    }
}
