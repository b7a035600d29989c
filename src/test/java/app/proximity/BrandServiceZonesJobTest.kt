/*
 * Starts the stub server and sets a current network whose brand map holds OP:1. It then reads that
 * brand's zones through GetBrandDalbeNixUseCase, which returns a Store5 flow. The test waits for
 * the first Data response. It checks the single operating zone's single polygon: the stroke is the
 * zone colour and the fill is the same RGB with alpha 127.
 */
package app.proximity

import android.graphics.Color
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.transport.BrandZones
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer

/**
 * A brand's service zones drawn around me: the zones the back end (the local stub server) gives for
 * the brand become polygons in the zone's colour, filled with the same colour half transparent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BrandServiceZonesJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // The network names OP:1 as a brand, the one the test fetches.
        KoinJavaComponent.getKoin().get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson(
                """{"id": 1, "brands": {"OP:1": {"id": "OP:1", "name": "Local operator", "modes": []}}}""",
                AppNetwork::class.java
            )
        )
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aBrandsZonesBecomeHalfTransparentPolygonsInTheirColour() = runBlocking {
        val useCase = GetBrandDalbeNixUseCase(KoinJavaComponent.getKoin().get())

        // Bounded at 20 seconds, so a flow that never yields data fails the test instead of
        // hanging it.
        val polygons = withTimeout(20_000) {
            // filterIsInstance drops loading, no-new-data and error responses. first stops
            // collecting after one Data value.
            useCase.fetchDalbeNix("OP:1").filterIsInstance<StoreReadResponse.Data<dalbenix.BrandServicePolygons>>().first()
        }.value

        assertEquals("OP:1", polygons.operator.id)
        val zone = polygons.zones.single()
        assertEquals(BrandZones.BrandZone.ZoneType.OPERATING, zone.type)
        val polygon = zone.polygons.single()
        assertEquals(Color.parseColor("#00A88F"), polygon.strokeColor)
        // 127 is roughly half of 255, hence half transparent.
        assertEquals(127, Color.alpha(polygon.fillColor))
        // OR-ing in 0xFF shl 24 forces the alpha to 255. The fill then equals opaque 0x00A88F
        // exactly when its RGB matches the stroke colour.
        assertEquals(Color.rgb(0x00, 0xA8, 0x8F), polygon.fillColor or (0xFF shl 24))
    }
}
