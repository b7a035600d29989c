/*
 * Writes a JourneyRequest into a Parcel, reads it back through CREATOR, and compares the result
 * with the original. One request fills nearly every option. The other leaves most options unset
 * and uses an empty avoid list, to show that null and empty lists come back as distinct values.
 */
package app.extra

import android.os.Parcel
import maps.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transit.schedule.Place
import java.util.Date

/**
 * The itinerary search request travels from the search form to the results screen inside a
 * bundle, so every choice the user made must come back out of the parcel unchanged.
 */
@RunWith(RobolectricTestRunner::class)
class JourneyRequestParcelTest {

    private fun roundTrip(request: JourneyRequest): JourneyRequest {
        val parcel = Parcel.obtain()
        try {
            request.writeToParcel(parcel, 0)
            // Writing leaves the position at the end, so rewinding to 0 lets createFromParcel
            // start at the first field.
            parcel.setDataPosition(0)
            return JourneyRequest.CREATOR.createFromParcel(parcel)
        } finally {
            // recycle sits in finally, so the parcel goes back to Android's pool even when reading
            // throws.
            parcel.recycle()
        }
    }

    private val home = Place(name = "Home", city = "Paris", latLng = LatLng(48.85, 2.35), id = "home")
    private val office = Place(name = "Office", city = "Saint-Denis", latLng = LatLng(48.93, 2.36), id = "office")
    /**
     * cafe is built without a city, so the via place also carries that field unset.
     */
    private val cafe = Place(name = "Cafe", latLng = LatLng(48.90, 2.34), id = "cafe")

    @Test
    fun searchRequestSurvivesTheHandOverToTheResultsScreen() {
        // A fixed instant in milliseconds keeps the check independent of the clock.
        val arrivalTime = Date(1_700_000_000_000L)
        val request = JourneyRequest(
            from = JourneyRequest.From(home),
            to = JourneyRequest.To(office),
            viaList = listOf(JourneyRequest.Via(cafe, 15)),
            dateTime = JourneyRequest.DateTime.Arrival(arrivalTime),
            bike = JourneyRequest.Bike("2"),
            accessible = true,
            criterion = "LESS_WALK",
            excludedModes = listOf("BUS"),
            excludedOperators = listOf("op1"),
            walk = JourneyRequest.Walk("3", walkMore = true, maxDistance = 500),
            car = JourneyRequest.Car(avoidTolls = true),
            useScholarLines = true,
            shape = false,
            park = JourneyRequest.ParkParameters(leaveCarAtPark = true, parkPoiId = "p1"),
            evictLines = listOf(JourneyRequest.EvictLine("L1", "1", "METRO")),
            evictStops = listOf(JourneyRequest.EvictStop("S1")),
            avoidDisruption = true,
            summaryCodes = listOf("CO2"),
            estimatedResults = false,
            sort = "DEPARTURE",
        )

        val read = roundTrip(request)

        // Arrival compares by identity, so the chosen time is checked on its own.
        val dateTime = read.dateTime
        assertTrue(dateTime is JourneyRequest.DateTime.Arrival)
        assertEquals(arrivalTime, (dateTime as JourneyRequest.DateTime.Arrival).date)
        // Copying the read dateTime into the original leaves every other field for data class
        // equality to compare.
        assertEquals(request.copy(dateTime = dateTime), read)
    }

    @Test
    fun absentOptionsStayAbsentAndEmptyAvoidListsStayEmpty() {
        val request = JourneyRequest(
            from = JourneyRequest.From(home),
            to = null,
            accessible = null,
            excludedModes = null,
            evictLines = emptyList(),
            evictStops = null,
        )

        val read = roundTrip(request)

        assertEquals(request, read)
        assertNull(read.to)
        assertNull(read.accessible)
        assertNull(read.excludedModes)
        // An empty avoid list (the user cleared it) is not the same as no list at all.
        assertEquals(emptyList<JourneyRequest.EvictLine>(), read.evictLines)
        assertNull(read.evictStops)
        // This is an identity check: an unset dateTime must come back as the Now singleton, not as
        // a new object.
        assertTrue(read.dateTime === JourneyRequest.DateTime.Now)
    }
}
