/*
 * Drives MelbeRexViewModel with the started application's Koin graph and its shared preferences.
 * Both IA use cases are built over the same preferences, so whatever the view model writes is what
 * they read back. Each test first sets preferences and builds the view model. It then idles the
 * main looper so the flows settle, and finally checks both the flow values and the stored keys.
 * Koin is stopped after each test, so the next test's application starts with its own graph.
 */
package melberex

import analytics.FeedbackTracker
import android.content.SharedPreferences
import android.os.Looper
import app.config3.MainApplication
import app.core.result.CoroutinesDispatcherProvider
import app.featureflag.FeatureFlagService
import app.ia.DefaultGetIaPelneDexFeatureUseCase
import app.ia.GetIaTrafficInfoFeatureUseCase
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The AI options screen (the main menu's IA entry): its two switches, stored in the preferences,
 * as the view model reads them back through the use cases that the settings module binds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AiOptionsJobTest {

    /**
     * These are getters rather than stored values, so each access reads the Koin that is current
     * at that moment, which is the one the test's application created.
     */
    private val koin get() = KoinJavaComponent.getKoin()
    private val prefs get() = koin.get<SharedPreferences>()

    @After
    fun stopTheApplicationsKoin() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun viewModel() = MelbeRexViewModel(
        koin.get<FeedbackTracker>(),
        prefs,
        GetIaTrafficInfoFeatureUseCase(prefs),
        DefaultGetIaPelneDexFeatureUseCase(prefs, koin.get<FeatureFlagService>()),
        CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined),
    )

    @Test
    fun theTrafficInfoSwitchFollowsTheBetaFeaturesUntilTheUserSetsIt() {
        prefs.edit().putBoolean("pref_beta_features", true).commit()
        val viewModel = viewModel()
        shadowOf(Looper.getMainLooper()).idle()
        // With the beta features on and no manual choice stored, the traffic info switch reads as
        // on.
        assertTrue(viewModel.trafficInfoFlow.value)

        viewModel.setTrafficInfoEnabled(false)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(viewModel.trafficInfoFlow.value)
        assertTrue(prefs.getBoolean("pref_beta_features", false))
        // Turning the switch off records a manual-choice flag and leaves the beta features
        // preference untouched; the switch then shows the stored choice.
        assertEquals(true, prefs.getBoolean("pref_beta_feature_ia_for_traffic_info_manually_set", false))
    }

    @Test
    fun theNaturalLanguageSearchStaysOffWhileItsRemoteFlagIsOff() {
        val viewModel = viewModel()

        viewModel.setPelneDexEnabled(true)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(prefs.getBoolean("pref_beta_feature_ia_natural_language_itinerary", false))
        // The preference is stored as true, yet the flow stays false, because the remote flag read
        // through FeatureFlagService is off in this graph.
        assertFalse(viewModel.pelneDexFlow.value)
    }
}
