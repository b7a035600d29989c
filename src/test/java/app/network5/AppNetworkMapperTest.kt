/*
 * Parses one JSON document with Gson into AppNetworkResponse, maps it with toNetwork, and checks
 * the resulting AppNetwork. The document mixes valid entries with ones that cannot be mapped:
 * unknown enum names, a contact without a value, an operator without an id, an option of an
 * unknown data type and a map without a url. This shows each bad entry is dropped on its own while
 * its neighbours in the same list survive.
 */
package app.network5

import app.layout2.HomePanel
import app.line3.TransportMode
import com.calberio.model.core.data.network.AppNetwork
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The network configuration the core API sends (or the app saved), read with Gson and mapped onto
 * the AppNetwork that the rest of the app reads through AppNetworkManager.
 */
@RunWith(RobolectricTestRunner::class)
class AppNetworkMapperTest {

    /**
     * The fixture's traps are the contact types, one uppercase "EMAIL" and one lowercase "phone"
     * without a value, operator op1's logo of a single space, and the unknown names among layouts
     * and options.
     */
    private val json = """
        {"id": 7, "name": "Metro area", "timezone": "Europe/Lisbon", "lat": 48.5, "lon": 2.5,
         "bounds": {"northWestLat": 49.0, "northWestLon": 2.0, "southEastLat": 48.0, "southEastLon": 3.0},
         "contacts": [
           {"tag": "support", "label": "Support", "value": "help@example.org", "type": "EMAIL", "order": 2, "lang": "en"},
           {"tag": "empty", "label": "No value", "type": "phone"}
         ],
         "layouts": {"disruptions": ["DISRUPTIONS", "unknown"], "homePanel": ["BANNERS"],
                     "itinerary_options": ["VIA", "NOPE"], "scheduleLinesFilters": ["LINE_SHORT_NAME"]},
         "modes": ["BUS", "METRO"],
         "operators": [{"id": "op1", "name": "Operator", "logo": " ", "whiteLogo": "w.png", "mode": "BUS", "zoned": true},
                       {"name": "no id"}],
         "options": [{"id": "ENABLE_BI", "dataType": 1, "valueInt1": 1},
                     {"id": "THEME", "dataType": 2, "valueChar1": "dark"},
                     {"id": "BAD", "dataType": 3}],
         "externalGuidanceModes": ["CAR"],
         "maps": [{"id": 1, "name": "Plan", "url": "http://127.0.0.1/plan.pdf"}, {"id": 2}]}
    """.trimIndent()

    /**
     * Each call parses the JSON again, so no test sees a network object another test built.
     */
    private fun network(): AppNetwork = Gson().fromJson(json, AppNetworkResponse::class.java).toNetwork()

    @Test
    fun networkFromTheServerResponseCarriesItsConfiguration() {
        val network = network()

        assertEquals(7, network.id)
        assertEquals("Europe/Lisbon", network.timeZone)
        // North-west / south-east corners become south-west / north-east bounds.
        assertEquals(48.0, network.bounds.southwest.latitude, 0.0)
        assertEquals(2.0, network.bounds.southwest.longitude, 0.0)
        assertEquals(49.0, network.bounds.northeast.latitude, 0.0)
        assertEquals(3.0, network.bounds.northeast.longitude, 0.0)
        assertEquals(listOf(TransportMode.BUS, TransportMode.METRO), network.modes)
        assertEquals(listOf(HomePanel.BANNERS), network.layouts.homePanel)
        // The banner flag is read as true when BANNERS is the only home panel entry given.
        assertTrue(network.layouts.displayBannerNotification)
        assertTrue(network.hasOption(AppNetwork.Option.ENABLE_BI))
        // hasOption with a value matches THEME by its valueChar1, "dark".
        assertTrue(network.hasOption("THEME", "dark"))
    }

    @Test
    fun entriesThatCannotBeMappedAreDroppedOneByOne() {
        val network = network()

        // "unknown" is dropped and DISRUPTIONS kept; "NOPE" is dropped the same way among the
        // itinerary options.
        assertEquals(listOf(AppNetwork.Layouts.Disruption.DISRUPTIONS), network.layouts.disruption)
        assertEquals(listOf(AppNetwork.Layouts.ItineraryOption.VIA), network.layouts.itineraryOptions)
        // A contact without a value, an operator without an id, an option of an unknown data type
        // and a map without a url are left out.
        assertEquals(listOf("help@example.org"), network.contacts.map { it.value })
        assertEquals(AppNetwork.ContactType.EMAIL, network.contacts.single().type)
        assertEquals(listOf("op1"), network.operators.map { it.id })
        // BAD is the only option whose dataType, 3, is neither 1 nor 2.
        assertEquals(listOf("ENABLE_BI", "THEME"), network.options.map { it.id })
        assertEquals(listOf(1), network.maps.map { it.id })
        assertFalse(network.hasOption("BAD"))
    }

    @Test
    fun operatorFallsBackToTheWhiteLogoAndIsFoundByItsId() {
        // brands is keyed by operator id, and getValue throws if "op1" is absent.
        val operator = network().brands.getValue("op1")

        // The logo is a blank " ", so the white logo's "w.png" is used in its place.
        assertEquals("w.png", operator.logoUrl)
        assertEquals(listOf(TransportMode.BUS), operator.modes)
        assertTrue(operator.hasDalbeNix)
    }

    @Test
    fun guidanceModeCarCoversEveryCarMode() {
        // The single "CAR" guidance mode expands to these four car modes, in this order.
        assertEquals(
            listOf(TransportMode.CAR, TransportMode.CARSHARING, TransportMode.CARRENTAL, TransportMode.FREEFLOATINGCAR),
            network().externalGuidanceModes
        )
    }
}
