/*
 * Points the app at a stub server through the custom address preference and makes the current
 * network one whose only brand is OP:1. It then fetches that brand's zones fresh from the zones
 * repository taken from Koin. One test checks the brand's name, a single operating zone, and that
 * two coordinates fall within its ring's latitude and longitude span. The other test checks that a
 * brand the server lacks fails. setUp stores the address and the network before taking the
 * repository.
 */
package app.zones

import app.config3.MainApplication
import app.config3.NetworkConfig
import app.transport.BrandZones
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer

/**
 * The brands' zones on the map: the zones repository that the application loads at start fetches a
 * brand's zones from the back end (the local stub server) and reads their GeoJSON geometries.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BrandZonesJobTest {

    private lateinit var server: StubServer
    private lateinit var zones: ZonesRepository

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // The address is read back from the started server rather than built from the 0 passed in.
        // commit() writes synchronously, so the address is stored before any load.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        // The network JSON carries only an id and one brand, keyed and identified as OP:1, whose
        // name the first test reads back.
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson(
                """{"id": 1, "brands": {"OP:1": {"id": "OP:1", "name": "Local operator", "modes": []}}}""",
                AppNetwork::class.java
            )
        )
        zones = koin.get()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aBrandsOperatingZoneSurroundsItsNetworksStops() = runBlocking {
        // fresh skips any cached value and goes to the fetcher, so the result comes from the stub
        // server.
        val brandZones = zones.zones.fresh("OP:1")

        assertEquals("Local operator", brandZones.brand.name)
        val zone = brandZones.zones.single()
        assertEquals(BrandZones.BrandZone.ZoneType.OPERATING, zone.style.zoneType)
        val ring = zone.geometries.single()
        // Central Station (48.8443, 2.3744) and North Park (48.8799, 2.3555) lie inside the zone.
        for ((lat, lon) in listOf(48.8443 to 2.3744, 48.8799 to 2.3555)) {
            // This is a bounding-box check on the ring's points, not a point-in-polygon test. Both
            // bounds are strict, so a stop lying exactly on the box edge fails.
            assertTrue(ring.minOf { it.latitude } < lat && lat < ring.maxOf { it.latitude })
            assertTrue(ring.minOf { it.longitude } < lon && lon < ring.maxOf { it.longitude })
        }
    }

    @Test
    fun theZonesOfABrandTheServerDoesNotKnowAreAFailure() {
        // The failed fetch surfaces as an exception out of fresh, which runCatching turns into a
        // failed Result.
        val failure = runCatching { runBlocking { zones.zones.fresh("OP:9") } }

        assertTrue(failure.isFailure)
    }
}
