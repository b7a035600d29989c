/*
 * Gets the second trip the stub server computes from University to North Park, by parsing the
 * journey details' results JSON as a JourneyResponse and picking the details' index. That trip
 * goes through the favourite toggle and the local lookup, the recent saver, and a Parcel round
 * trip. The remaining tests parse hand-made JSON to check how the main and nlplus pricings are
 * chosen, and how parking and walk-only trips are told apart.
 */
package app.journey5

import analytics.FeedbackTracker
import android.os.Parcel
import app.calvadex.ToggleBralaLorUseCase
import app.fare.nlFareInformation
import app.journey.model.RecentJourney
import app.journey.model.RecentJourneyType
import app.journey.response.JourneyResponse
import app.recent.RecentJourneySaver
import bralalor.DeleteBralaLorUseCase
import bralalor.GetJourneyLocalUseCase
import bralalor.SaveBralaLorUseCase
import com.calberio.core.utilities.result.Result
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubJourneys
import server.universityToNorthPark

/**
 * The roadmap's trip model (app.journey5.Journey with its app.fare.Journey paths): a trip the stub
 * server computed for the results is kept as a favourite from the roadmap and opened again, and the
 * rules the roadmap reads from it (fares, parking, walk-only, parcel).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RoadMapJourneyTest {

    /**
     * A new StubJourneys for each test, stopped in tearDown.
     */
    private lateinit var journeys: StubJourneys
    private val repository get() = journeys.repository
    private val gson = Gson()

    @Before
    fun setUp() {
        journeys = StubJourneys()
    }

    @After
    fun tearDown() {
        journeys.stop()
    }

    /** The 2nd trip the stub server computes from University to North Park, as the roadmap reads it. */
    private fun computedTrip(): Journey = runBlocking {
        // The cast fails if the search failed, and journeys[1] needs at least two journeys in the
        // single group.
        val results = repository.requestJourneyResponse("TRANSPORT", universityToNorthPark())
        val id = (results as Result.Success).data.groups.single().results.journeys[1].id!!
        // The results hand the roadmap their JSON and the trip's index, which it reads as a JourneyResponse.
        val details = repository.getJourneyDetails("TRANSPORT", id)!!
        // The index picks this trip out of all the journeys in the results JSON.
        gson.fromJson(details.results, JourneyResponse::class.java).journeys[details.index]
    }

    /**
     * Renders each path as "MODE start -> end", for example "BUS University -> City Hall".
     */
    private fun legs(journey: Journey) = journey.paths.map { "${it.mode} ${it.start.name} -> ${it.end.name}" }

    @Test
    fun aTripFromTheResultsIsKeptAsFavouriteAndOpenedAgain() = runBlocking {
        val trip = computedTrip()
        // Set before saving, so the test can check that journeyType 2 survives the round trip.
        trip.journeyType = 2
        val getJourney = GetJourneyLocalUseCase(repository, gson)
        // The feedback tracker is built with all its arguments null.
        val toggle = ToggleBralaLorUseCase(
            SaveBralaLorUseCase(repository, gson),
            DeleteBralaLorUseCase(repository),
            FeedbackTracker(null, null, null, null, null, null, null, null),
        )

        // Not a favourite yet: the toggle adds it under the trip's search key.
        assertTrue(toggle.toggleFavorite(null, false, trip) is Result.Success)
        // Reads the favourites under the trip's search key.
        val reopened = getJourney(trip.searchKey, isRecent = false)!!
        assertEquals(trip.id, reopened.id)
        assertEquals(2, reopened.journeyType)
        // A bus to City Hall, then the metro on to North Park.
        assertEquals(listOf("BUS University -> City Hall", "METRO City Hall -> North Park"), legs(reopened))
        assertTrue(reopened.hasPublicTransport())

        // A favourite: the toggle removes it.
        toggle.toggleFavorite(trip.searchKey, true, reopened)
        // Once the toggle has removed it, no favourite is found under the key.
        assertNull(getJourney(trip.searchKey, isRecent = false))
    }

    @Test
    fun theRecentTripIsReadFromTheRecentsOnlyAndBadJsonGivesNoTrip() = runBlocking {
        val trip = computedTrip()
        // Stored as a recent under the key "recent-1".
        RecentJourneySaver(repository, gson).save("recent-1", trip)
        val getJourney = GetJourneyLocalUseCase(repository, gson)

        assertEquals(trip.id, getJourney("recent-1", isRecent = true)!!.id)
        // Only the favourites are read when isRecent is false.
        assertNull(getJourney("recent-1", isRecent = false))

        // A favourite row holding JSON that cannot be parsed.
        repository.updateRecentJourney(RecentJourney("fav-2", "{not json", RecentJourneyType.FAVORITE))
        // The broken JSON gives null rather than an exception.
        assertNull(getJourney("fav-2", isRecent = false))
    }

    /**
     * Builds pricing JSON in EUR with one fare information per ticket id, each costing 250.
     */
    private fun pricing(vararg ticketIds: String) =
        """{"currency": "EUR", "fareinformations": [${ticketIds.joinToString { """{"ticket": {"id": "$it", "cost": 250}}""" }}]}"""

    @Test
    fun theMainPricingIsTheFirstWithATicketOtherThanNlPlus() {
        // The journey's own pricing has ticket "single". The pricings list holds one entry with
        // only nlplus and one with nlplus and day.
        val journey = gson.fromJson(
            """{"pricing": ${pricing("single")}, "pricings": [${pricing("nlplus")}, ${pricing("nlplus", "day")}]}""",
            Journey::class.java,
        )

        // The second entry is chosen because it has a ticket other than nlplus, and its last fare
        // is day.
        assertEquals("day", journey.mainPricing.fareInformation.last().ticket.ticketId)
        // The nlplus pricing is the entry holding only nlplus.
        assertEquals(listOf("nlplus"), journey.nlPlusPricing.fareInformation.map { it.ticket.ticketId })
        // Within the main pricing, nlFareInformation picks the nlplus fare.
        assertEquals("nlplus", journey.mainPricing.nlFareInformation()!!.ticket.ticketId)

        // With only nlplus pricings the main pricing is the journey's own one.
        val nlPlusOnly = gson.fromJson("""{"pricing": ${pricing("single")}, "pricings": [${pricing("nlplus")}]}""", Journey::class.java)
        // With no entry holding another ticket, the main pricing falls back to "single".
        assertEquals("single", nlPlusOnly.mainPricing.fareInformation.single().ticket.ticketId)
        // When no entry in pricings has nlplus, there is no nlplus pricing.
        assertNull(gson.fromJson("""{"pricings": [${pricing("day")}]}""", Journey::class.java).nlPlusPricing)
    }

    @Test
    fun parkingAndWalkOnlyTripsAreToldApart() {
        // A park-and-ride trip: car, then a PARK path carrying a park named P1, then the metro.
        val parkAndRide = gson.fromJson(
            """{"modes": ["CAR", "METRO"], "paths": [{"mode": "CAR"}, {"mode": "PARK", "park": {"name": "P1"}}, {"mode": "METRO"}]}""",
            Journey::class.java,
        )
        assertTrue(parkAndRide.hasParking())
        // The park location is read from the PARK path.
        assertEquals("P1", Journey.findParkLocation(parkAndRide)!!.name)
        assertFalse(parkAndRide.isWalkOnly)

        // A trip whose only mode and only path are WALK.
        val walk = gson.fromJson("""{"modes": ["WALK"], "paths": [{"mode": "WALK"}]}""", Journey::class.java)
        assertTrue(walk.isWalkOnly)
        assertFalse(walk.hasParking())
        assertNull(Journey.findParkLocation(walk))
    }

    @Test
    fun aTripKeepsItsPathsThroughAParcel() {
        val trip = computedTrip()
        val parcel = Parcel.obtain()
        trip.writeToParcel(parcel, 0)
        // The parcel is rewound to position 0 before reading, so reading starts at the first
        // written value.
        parcel.setDataPosition(0)
        val back = Journey.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(trip.id, back.id)
        assertEquals(legs(trip), legs(back))
        assertEquals(trip.searchKey, back.searchKey)
        // The arrival position must be restored from the parcel.
        assertNotNull(back.arrivalPosition)
    }

    @Test
    fun aTripBackFromAParcelIsNotWalkOnly() {
        val parcel = Parcel.obtain()
        computedTrip().writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Journey.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        // A trip restored from a parcel is not walk-only.
        assertFalse(back.isWalkOnly)
    }
}
