/*
 * Checks NetworkLocalDataSource in two ways: a network saved to its preferences is read back, and
 * the bundled asset network is returned when the saved text cannot be parsed.
 */
package network.data

import android.content.Context
import app.network5.AppNetworkResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The network saved after a fetch is what the next start reads back, ahead of the bundled one.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkLocalDataSourceTest {

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("network-test", Context.MODE_PRIVATE)
    /**
     * Built on the test application's resources and assets, so the bundled network is the app's
     * own asset.
     */
    private val source = NetworkLocalDataSource(context.resources, preferences, context.assets)

    @Test
    fun savedNetworkIsReadBack() {
        source.saveNetwork(AppNetworkResponse(id = 42, name = "Saved", bounds = AppNetworkResponse.Bounds()))

        val network = source.getNetwork()!!

        assertEquals(42, network.id)
        assertEquals("Saved", network.name)
    }

    @Test
    fun unreadableSavedNetworkGivesWayToTheBundledOne() {
        // Malformed JSON is stored under the preference key the source is expected to read.
        preferences.edit().putString("NetworkLocalDataSource.pref_network", "{not json").commit()

        // The test expects 1 as the bundled network's id.
        assertEquals(1, source.getNetwork()?.id)
    }
}
