package com.app.idfm.maas.ui.privacy

import android.preference.PreferenceManager
import app.config3.AppScreen
import app.config3.MainApplication
import app.feature.modules.PrivacyPolicyFeature
import app.feature.modules.featureCache
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.idleUntil
import server.pointKoinComposeAtThisApp

/**
 * The privacy check in the started app: with the privacy policy feature on (the user's setting, as this build's
 * feature value asks) and the remote config dating the policy after the trackers were asked, the main activity's
 * start checks open the check; "accept all" closes it and the trackers count as asked now.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PrivacyCheckJobTest {

    private lateinit var restore: () -> Unit
    private val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
        // The feature's state is cached for the process: read afresh with this test's setting.
        featureCache.remove(PrivacyPolicyFeature.name)
        prefs.edit().putBoolean(PrivacyPolicyFeature.prefKey, true)
            .putLong("com.calberio.feature.privacypolicy.initialTrackersAsked", 1_000L).commit()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("PRIVACY_POLICY_DATE" to 2_000L))
    }

    @After
    fun tearDown() {
        featureCache.remove(PrivacyPolicyFeature.name)
        prefs.edit().remove(PrivacyPolicyFeature.prefKey).commit()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap<String, Any>())
        try {
            restore()
        } finally {
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    @Test
    fun aNewerPolicyAsksForTheTrackersAgainAndAcceptingAllClosesTheCheck() {
        val activity = AppScreen.launch() as MainCalbeRio
        idleUntil { AppScreen.findNode(activity, "Privacy home button accept all") != null }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is IdfmPrivacyCheckFragment)
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Privacy home title"))

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Privacy home button accept all"))
        idleUntil { activity.navigationController.currentFragment() !is IdfmPrivacyCheckFragment }

        assertFalse(AppScreen.describe(activity), activity.navigationController.currentFragment() is IdfmPrivacyCheckFragment)
        assertTrue(prefs.getLong("com.calberio.feature.privacypolicy.initialTrackersAsked", 0) > 2_000L)
    }
}
