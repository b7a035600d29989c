/*
 * Checks NetworkConfig's reading and writing of the server address and the chosen network in the
 * app's shared preferences. The checks cover how an environment name maps to an address, the topic
 * suffix built from network and environment, the network reset when the stored version is older,
 * and reverting a change. Each test first drops NetworkConfig's cached store and clears the
 * preferences, so no test reads another's values.
 */
package app.config3

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.preferences.AppPreferences
import app.resources6.LayoutIds
import network.StringIds
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkConfigTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs get() = AppPreferences.getSharedPreferences(context)

    @Before
    fun resetStore() {
        // NetworkConfig keeps the first store it opens; each test starts from a fresh one.
        NetworkConfig.preferences = null
        // Clearing the file itself matters too: dropping the cache alone would still let a new
        // store read an earlier test's saved values.
        prefs.edit().clear().commit()
    }

    @Test
    fun theServerAddressIsPickedByEnvironmentNameAndEndsWithASlash() {
        assertEquals(context.getString(StringIds.prodAddress), NetworkConfig.normalizeAddress(context, "prod", false))
        // An empty name falls back to the default address rather than to prod.
        assertEquals(context.getString(StringIds.defaultAddress), NetworkConfig.normalizeAddress(context, "", false))
        // A name that matches no environment is taken as the address itself, and a trailing slash
        // is added.
        assertEquals("host:8080/", NetworkConfig.normalizeAddress(context, "host:8080", false))
        // A lookup stores nothing; an update does, and the address is read back from then on.
        assertEquals(context.getString(StringIds.prodAddress), NetworkConfig.getAddressOrDefault(context))
        NetworkConfig.normalizeAddress(context, "http://other.host", true)
        assertEquals("http://other.host/", NetworkConfig.getCustomAddress(context))
    }

    @Test
    fun theTopicSuffixJoinsTheNetworkAndTheEnvironmentOfTheAddress() {
        NetworkConfig.storeNetwork(context, 5)
        // The suffix is 5_prod: network 5, and prod because no custom address has been stored yet.
        assertEquals("5_prod", NetworkConfig.getNetworkSuffix(context))

        NetworkConfig.normalizeAddress(context, "http://other.host", true)
        // Once a custom address that is not a named environment is stored, the environment part
        // reads as local.
        assertEquals("5_local", NetworkConfig.getNetworkSuffix(context))
    }

    @Test
    fun theFirstStartSavesTheBundledNetworkAndAnOlderVersionResetsTheStoredOne() {
        val bundled = context.resources.getInteger(LayoutIds.layoutIdA)
        val version = context.resources.getInteger(LayoutIds.layoutIdB)

        NetworkConfig.checkNetworkVersion(context)
        assertEquals(bundled, NetworkConfig.getNetwork(context))
        assertEquals(version, prefs.getInt("KEY_NETWORK_VERSION", -1))

        // A network chosen later stays while the stored version is current...
        NetworkConfig.saveNetwork(context, 42)
        NetworkConfig.checkNetworkVersion(context)
        assertEquals(42, NetworkConfig.getNetwork(context))

        // ...and is replaced by the bundled one when the stored version is older.
        prefs.edit().putInt("KEY_NETWORK_VERSION", version - 1).commit()
        NetworkConfig.checkNetworkVersion(context)
        assertEquals(bundled, NetworkConfig.getNetwork(context))
        // The network that was replaced is kept under KEY_NETWORK_OLD.
        assertEquals(42, prefs.getInt("KEY_NETWORK_OLD", -1))
    }

    @Test
    fun revertingGoesBackToTheNetworkBeforeTheLastChange() {
        NetworkConfig.saveNetwork(context, 3)
        NetworkConfig.saveNetwork(context, 7)
        // Two saves, then a revert, give back 3, the value that the latest save replaced.
        NetworkConfig.revertNetwork(context)
        assertEquals(3, NetworkConfig.getNetwork(context))
    }

}
