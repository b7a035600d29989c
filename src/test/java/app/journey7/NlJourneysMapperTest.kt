/*
 * Checks that an NL journeys response is turned into Journey models by toJourneyModels, and checks
 * resolveJourneyType and toTransportType on their own. The journey helper builds one
 * NlJourneyResponse with fixed defaults, so each case states only the fields it changes. The first
 * case maps a month of complete journeys with a ceiling and out-of-order trips. The second passes
 * matching incomplete-journey info and expects three malformed journeys to vanish from the result.
 */
package app.journey7

import app.incompletejourneys.IncompleteJourneysInfo
import app.journey6.Journey
import app.journey6.JourneyType
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.history.CompletedMode
import travel.history.PricingMode
import travel.history.TravelRecord

/**
 * The NL journeys of a month, as the mobility account's journeys store maps the server's answer.
 */
@RunWith(RobolectricTestRunner::class)
class NlJourneysMapperTest {

    /**
     * The defaults are what the first test's assertions on J1 come from: amount "250" becomes
     * priceInCent 250, journeyZoneMax "3" becomes zoneMax 3, and "METRO" becomes
     * PricingMode.METRO.
     */
    private fun journey(
        reference: String?,
        begin: String,
        journeyType: String? = "COMPLET",
        end: String? = null,
        pricingMode: String? = "METRO",
        amount: String? = "250",
        travels: List<TravelResponse> = emptyList(),
    ) = NlJourneyResponse(
        reference = reference,
        beginDate = begin,
        endDate = end,
        journeyAmount = amount,
        journeyType = journeyType,
        discountReason = "ABATTU",
        pricingMode = pricingMode,
        journeyZoneMin = "1",
        journeyZoneMax = "3",
        travels = travels,
    )

    @Test
    fun monthOfJourneysMapsWithItsCeilingAndOrderedTrips() {
        // J1's travels are listed 08:25 before 08:10, so the trip order asserted below can only
        // come from sorting by begin time. The single ceiling is dated on J1's day, 5 March.
        val response = NlJourneysResponse(
            ceilings = listOf(
                OutstandingsCeilingResponse(beginDate = "2024-03-05T00:00:00", totalAmount = 400, discountReason = "PLAFOND"),
            ),
            journeys = listOf(
                journey(
                    "J1", "2024-03-05T08:10:00", end = "2024-03-05T08:40:00",
                    travels = listOf(
                        TravelResponse(beginDate = "2024-03-05T08:25:00", beginStation = "Nation", endStation = "Bastille", pricingMode = "METRO"),
                        TravelResponse(beginDate = "2024-03-05T08:10:00", beginStation = "Funiculaire gare basse", endStation = "Nation", pricingMode = "METRO"),
                    ),
                ),
                journey("J2", "2024-03-06T09:00:00", pricingMode = "FER", amount = "180"),
            ),
        )

        // Null means no incomplete-journey info is supplied, which is enough here because both
        // journeys default to "COMPLET".
        val journeys = response.toJourneyModels(null)

        assertEquals(listOf("J1", "J2"), journeys.map { it.id })
        // The cast fails the test unless a COMPLET journey comes out as Journey.All.
        val first = journeys[0] as Journey.All
        // J1 takes the 5 March ceiling, with 400 from totalAmount and "PLAFOND" from its
        // discountReason. J2, dated 6 March, gets none.
        assertEquals(400, first.ceilingAmount)
        assertEquals("PLAFOND", first.ceilingReason)
        assertEquals(250, first.priceInCent)
        assertEquals(3, first.zoneMax)
        assertEquals(PricingMode.METRO, first.pricingMode)
        // Trips are ordered by their begin time; the funicular station gives its own pricing mode.
        assertEquals(listOf("Funiculaire gare basse", "Nation"), first.trips.map { it.beginStationLabel })
        // The funicular travel arrives with pricingMode "METRO" yet maps to FINUCULAIRE_MONTMARTE,
        // while the Nation travel keeps METRO.
        assertEquals(listOf(PricingMode.FINUCULAIRE_MONTMARTE, PricingMode.METRO), first.trips.map { it.pricingMode })
        // After sorting, only the final trip (Nation to Bastille) is flagged as the last station.
        assertEquals(listOf(false, true), first.trips.map { it.isLastStation })
        // Each trip points back to the one sorted before it, so the second trip's previousTrip is
        // the funicular trip.
        assertEquals("Funiculaire gare basse", first.trips[1].previousTrip?.beginStationLabel)
        assertTrue(first.trips.all { it is TravelRecord.CompleteRecord })

        val second = journeys[1]
        // J2 sets no end date, and no ceiling falls on its day, so both values stay null.
        assertNull(second.ceilingAmount)
        assertNull(second.endDate)
        // The server's "FER" pricing mode maps to RER_TRAIN.
        assertEquals(PricingMode.RER_TRAIN, second.pricingMode)
        assertEquals(JourneyType.COMPLET, second.journeyType)
    }

    @Test
    fun incompleteJourneyKeepsItsInfoAndUnmappableJourneysAreDropped() {
        // The reference "J3" matches the INCOMPLET journey below, which is how the mapper pairs
        // the two.
        val info = IncompleteJourneysInfo(
            reference = "J3",
            isCompletable = true,
            knownTransportMode = null,
            knownValidationType = null,
            knownValidationLocalisationId = null,
            knownValidationLocalisationLabel = null,
            knownValidationDate = null,
            completionLimitDate = Date(0),
        )
        // Of these four journeys only J3 should survive. The others have a null reference, the
        // journey type "UNKNOWN", or the non-integer amount "2.50".
        val response = NlJourneysResponse(
            journeys = listOf(
                journey(
                    "J3", "2024-03-07T07:00:00", journeyType = "INCOMPLET", end = "2024-03-07T07:30:00",
                    travels = listOf(TravelResponse(beginDate = "2024-03-07T07:00:00", beginStation = "Nation")),
                ),
                journey(null, "2024-03-08T07:00:00"),
                journey("J5", "2024-03-09T07:00:00", journeyType = "UNKNOWN"),
                journey("J6", "2024-03-10T07:00:00", amount = "2.50"),
            ),
        )

        // The info list is what lets J3 become a Journey.Incomplete carrying its info.
        val journeys = response.toJourneyModels(listOf(info))

        // single() fails if any of the three malformed journeys was kept.
        val incomplete = journeys.single() as Journey.Incomplete
        assertEquals("J3", incomplete.id)
        assertEquals(info, incomplete.incompleteJourneysInfo)
        val trip = incomplete.trips.single()
        // The trip of an incomplete journey is an IncompleteRecord. Its travel gives no
        // pricingMode, so the trip's pricingMode is null.
        assertTrue(trip is TravelRecord.IncompleteRecord)
        assertNull(trip.pricingMode)
    }

    @Test
    fun journeyTypeWinsOverCompletionTypeAndUnknownPricingIsUndefined() {
        // A journey type such as "INCOMPLET_TS" overrides the completion type. "COMPLET" combined
        // with "AUTOMATIQUE" gives RECONSTITUED. A null journey type falls back to the completion
        // type, and two nulls give COMPLETE.
        assertEquals(CompletedMode.INCOMPLETE_TS, resolveJourneyType("INCOMPLET_TS", "MANUELLE"))
        assertEquals(CompletedMode.RECONSTITUED, resolveJourneyType("COMPLET", "AUTOMATIQUE"))
        assertEquals(CompletedMode.COMPLETED_PLUS, resolveJourneyType(null, "AUTOMATIQUE_ET_MANUELLE"))
        assertEquals(CompletedMode.COMPLETE, resolveJourneyType(null, null))
        // An unknown transport string with no station gives UNDEFINED_INCOMPLET. A known string
        // keeps its own mode even when the station label is "Funiculaire".
        assertEquals(PricingMode.UNDEFINED_INCOMPLET, "TELEPHERIQUE".toTransportType(null))
        assertEquals(PricingMode.BUS_TRAM_LONGUE_DISTANCE, "RESEAU_DE_SURFACE_LONGUE_DISTANCE".toTransportType("Funiculaire"))
    }
}
