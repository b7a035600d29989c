/*
 * Tests JourneyOptionsMapper.mapOptions, which turns server option sections into rows grouped by
 * section label. The network fixture is parsed from JSON through AppNetworkResponse and converted
 * with toNetwork; it knows one operator, "velo". The first test maps two labelled groups against a
 * set of saved modes. It checks row order, each row's enabled switch, its submodes and its
 * operators. The second test checks that a display mode with no matching TransportMode makes the
 * mapper throw.
 */
package app.route.domain

import app.journey.model.JourneyOptionResponse
import app.journey.model.JourneyOptionSectionResponse
import app.line3.TransportMode
import app.listitems.Operator
import app.network5.AppNetworkResponse
import app.network5.toNetwork
import com.calberio.model.core.data.network.AppNetwork
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The journey settings screen lists the transport modes the server offers, grouped by section,
 * each switched on when the user's saved modes cover it, with the operators the network knows.
 */
@RunWith(RobolectricTestRunner::class)
class JourneyOptionsMapperTest {

    /**
     * The operator "velo" with mode BIKE is the only one here, so any other operator id in a
     * section is unknown.
     */
    private val network: AppNetwork = Gson().fromJson(
        """
        {"id": 1, "name": "Net", "timezone": "Europe/Paris", "lat": 48.8, "lon": 2.3,
         "bounds": {"northWestLat": 49.0, "northWestLon": 2.0, "southEastLat": 48.0, "southEastLon": 3.0},
         "contacts": [], "layouts": {}, "modes": ["BUS", "BIKE"],
         "operators": [{"id": "velo", "name": "City bikes", "logo": "velo.png", "mode": "BIKE"}],
         "options": [], "externalGuidanceModes": [], "maps": []}
        """.trimIndent(),
        AppNetworkResponse::class.java
    ).toNetwork()

    @Test
    fun serverSectionsBecomeModeRowsSwitchedOnBySavedModes() {
        val options = listOf(
            JourneyOptionResponse(
                sectionLabel = "Public transport",
                sections = listOf(
                    JourneyOptionSectionResponse(displayMode = "BUS", modes = listOf("BUS", "COACH")),
                    JourneyOptionSectionResponse(displayMode = "METRO", modes = listOf("METRO")),
                )
            ),
            JourneyOptionResponse(
                sectionLabel = "Bike",
                sections = listOf(
                    JourneyOptionSectionResponse(
                        displayMode = "BIKE",
                        modes = listOf("BIKE", "NOT_A_MODE"),
                        showChildren = true,
                        operators = listOf("velo", "unknown-operator"),
                    )
                )
            ),
        )

        // COACH is saved along with BUS and BIKE; METRO is not.
        val rows = JourneyOptionsMapper.mapOptions(
            options,
            savedModes = setOf(TransportMode.BUS, TransportMode.COACH, TransportMode.BIKE),
            network = network
        )

        // Groups keep the server's order.
        assertEquals(listOf("Public transport", "Bike"), rows.keys.toList())
        val (bus, metro) = rows.getValue("Public transport")
        assertEquals(TransportMode.BUS, bus.mode)
        // Saved modes cover both of the bus row's modes, BUS and COACH, so it is on.
        assertTrue(bus.enabled)
        assertEquals(listOf(TransportMode.BUS, TransportMode.COACH), bus.submodes)
        assertEquals(TransportMode.METRO, metro.mode)
        assertFalse("METRO is not among the saved modes", metro.enabled)

        val bike = rows.getValue("Bike").single()
        assertTrue(bike.enabled)
        // Follows the section's showChildren flag.
        assertTrue(bike.displaySubMode)
        // Unknown mode names and operators the network does not know are left out.
        assertEquals(listOf(TransportMode.BIKE), bike.submodes)
        // The converted network keys its brands by operator id; the expected logo is read from the
        // brand, not rebuilt from the JSON's file name.
        val velo = network.brands.getValue("velo")
        assertEquals(listOf(Operator("velo", "City bikes", velo.logoUrl)), bike.operators)
    }

    /**
     * "SPACESHIP" names no TransportMode.
     */
    @Test(expected = IllegalArgumentException::class)
    fun sectionWithUnknownDisplayModeIsRejected() {
        JourneyOptionsMapper.mapOptions(
            listOf(
                JourneyOptionResponse(
                    sectionLabel = "Other",
                    sections = listOf(JourneyOptionSectionResponse(displayMode = "SPACESHIP", modes = listOf("BUS")))
                )
            ),
            savedModes = emptySet(),
            network = network
        )
    }
}
