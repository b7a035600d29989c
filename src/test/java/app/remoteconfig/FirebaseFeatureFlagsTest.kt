/*
 * Checks how FeatureFlagService, taken from the app's Koin, reads flags from Firebase Remote
 * Config defaults. In the first test, a flag name is read with a _PROD suffix by default. After
 * the custom server address preference is set to the dev default address, the same name is read
 * with its _DEV suffix. The second test checks the registry's own defaults for flags that Remote
 * Config does not hold. It also checks that a value Remote Config does hold overrides the default,
 * both for a direct read and for the first value of the observable.
 */
package app.remoteconfig

import androidx.preference.PreferenceManager
import app.config3.MainApplication
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.`is`.android.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The remote feature flags that the application binds at start (FeatureFlagService). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FirebaseFeatureFlagsTest {

    @After
    fun stopTheApplicationsKoin() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aFlagIsReadUnderItsProductionNameOnTheDefaultServerAndUnderItsDevNameOnTheDevServer() {
        val app = RuntimeEnvironment.getApplication()
        // The two suffixed names hold opposite values, so each read shows which one was used.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("NEW_HOME_PROD" to true, "NEW_HOME_DEV" to false))
        val koin = KoinJavaComponent.getKoin()

        assertTrue(koin.get<FeatureFlagService>().flagReader.isEnabledByName("NEW_HOME"))

        // commit() writes synchronously, so the next read sees the dev address.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", app.getString(R.string.server_address_default_dev)).commit()
        assertFalse(koin.get<FeatureFlagService>().flagReader.isEnabledByName("NEW_HOME"))
    }

    @Test
    fun aFlagThatRemoteConfigDoesNotHoldReadsTheRegistrysDefaultAndAHeldValueWins() {
        // Only the obbeza flag is held here; the other three flags below fall back to the
        // registry.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("ANDROID_ENABLE_OBBEZA_PROD" to false))
        val flags = KoinJavaComponent.getKoin().get<FeatureFlagService>()

        assertTrue(flags.flagReader.isEnabled(FeatureFlagRegistry.matomoSdkFlag))
        assertFalse(flags.flagReader.isEnabled(FeatureFlagRegistry.nlpCardFlag))
        assertFalse(flags.flagReader.isEnabled(FeatureFlagRegistry.obbezaFlag))
        // runBlocking waits for the first value the flag's flow emits.
        assertTrue(runBlocking { flags.flagObservable.observe(FeatureFlagRegistry.batchSdkFlag).first() })
    }
}
