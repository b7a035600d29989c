/*
 * Maps a stop area response through toStopAreaDomain with a varying link and checks the resulting
 * link: a recognised kind gives a typed link whatever its case, while an unknown kind, a missing
 * URL or no link at all gives null.
 */
package app.transit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import transit.schedule.DepartureResponse.LinkDomain

/** A stop area's link to the page about it, as the schedules' stop areas carry it. */
class StopAreaResponseLinkTest {

    /**
     * Only the link varies; every other field is fixed.
     */
    private fun stopArea(link: PlaceLinkResponse?) =
        StopAreaResponse(id = "SA:2", lat = 48.8566, lon = 2.3522, name = "City Hall", modes = listOf("BUS"), link = link)
            .toStopAreaDomain()

    @Test
    fun aKnownKindInAnyCaseGivesTheLinkAndAnUnknownOrMissingOneNone() {
        assertEquals(
            LinkDomain("https://example.org/stations/city-hall", LinkDomain.LinkType.STATION),
            stopArea(PlaceLinkResponse("https://example.org/stations/city-hall", "station")).link,
        )
        assertNull(stopArea(PlaceLinkResponse("https://example.org/x", "harbour")).link)
        // The kind is known here, but without a URL there is no link.
        assertNull(stopArea(PlaceLinkResponse(null, "STOP")).link)
        assertNull(stopArea(null).link)
    }
}
