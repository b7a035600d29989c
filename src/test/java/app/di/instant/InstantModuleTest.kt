/*
 * Checks that the Koin instantModule builds its base URLs from the server address kept in the
 * app's settings. Each test clears the settings, starts a global Koin holding instantModule plus a
 * plain OkHttpClient, and stops it afterwards. One test saves an address first and expects each
 * URL to be that address plus a fixed path. The other saves nothing and expects the default
 * address string as the prefix.
 */
package app.di.instant

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.config3.NetworkConfig
import app.preferences.AppPreferences
import com.`is`.android.data.remote.InstantCoreService
import network.StringIds
import network.json.BaseUrls
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** The Instant services are built on the server address that the settings hold. */
@RunWith(RobolectricTestRunner::class)
class InstantModuleTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun freshSettings() {
        // Resetting NetworkConfig.preferences to null and clearing the shared preferences keeps an
        // address saved by an earlier test from reaching this one.
        NetworkConfig.preferences = null
        AppPreferences.getSharedPreferences(context).edit().clear().commit()
    }

    @After
    fun stop() {
        // startKoin sets up one global context, so it is stopped here to let the next test's
        // startKoin run.
        stopKoin()
    }

    private fun koin(): Koin = startKoin {
        androidContext(context)
        modules(instantModule, module { single { OkHttpClient() } })
    }.koin

    @Test
    fun theServicesFollowTheServerAddressSetInTheSettings() {
        // The address is saved before koin() is called, so the URL definitions resolved below read
        // it.
        NetworkConfig.normalizeAddress(context, "http://localhost:8080", true)
        val koin = koin()

        assertEquals("http://localhost:8080/InstantCore/v1/", koin.get<BaseUrls.InstantCoreBaseUrl>().url)
        assertEquals("http://localhost:8080/InstantCore/v3/", koin.get<BaseUrls.V3BaseUrl>().url)
        assertEquals("http://localhost:8080/InstantUser/v1/", koin.get<BaseUrls.UserBaseUrl>().url)
        // The Retrofit service is built on the v3 URL (Retrofit refuses a base URL without a slash).
        assertNotNull(koin.get<InstantCoreService>())
    }

    @Test
    fun withoutASavedAddressTheDefaultAddressIsUsed() {
        val koin = koin()
        // A trailing slash is appended only when missing, so a default ending in a host name gets
        // one before "InstantCore/v4/" is added, and one already ending in "/" is left as is.
        val default = context.getString(StringIds.defaultAddress).let { if (it.endsWith("/")) it else "$it/" }

        assertEquals(default + "InstantCore/v4/", koin.get<BaseUrls.InstantCoreV4BaseUrl>().url)
    }
}
