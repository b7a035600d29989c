/*
 * Starts MainApplication under Robolectric and checks what its start sets up: Koin holding Coil's
 * image loader and an ActivityProvider, a Timber tree that takes warnings and errors without
 * throwing, and the main activity with its bottom tabs. Before each test, Koin's Compose lookups
 * are pointed at this app. After it, they are restored, Koin is stopped and Timber's trees are
 * uprooted, so the next test's application can start them again.
 */
package app.config3

import server.pointKoinComposeAtThisApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.bootstrap.ActivityProvider
import com.`is`.android.views.MainCalbeRio
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AppStartTest {

    /** Each test's application starts Koin and plants its log trees anew; other tests run without them. */
    private var restoreKoinCompose: () -> Unit = {}

    @Before
    fun koinComposeReadsThisApp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun stopTheApplicationsKoin() {
        restoreKoinCompose()
        // Koin refuses a second startKoin while a context runs, so the next application's start
        // needs this one stopped.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theApplicationStartsKoinWithItsImageLoaderAndActivityProvider() {
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        val koin = KoinJavaComponent.getKoin()
        // Identity, not equality: Coil's global loader must be the very instance Koin hands out.
        assertTrue(coil.Coil.imageLoader(RuntimeEnvironment.getApplication()) === koin.get<coil.ImageLoader>())
        koin.get<ActivityProvider>()
    }

    @Test
    fun aWarningReachesCrashReportingWithoutFailing() {
        // CrashlyticsTree, planted at start, reads FirebaseCrashlytics: it threw while the component was undeclared.
        timber.log.Timber.w("start warning")
        timber.log.Timber.e(IllegalStateException("start error"))
        assertTrue(com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled.not())
    }

    @Test
    fun theMainActivityStartsWithATabForEachEntryOfTheBottomMenuAndShowsTheFirst() {
        val activity = AppScreen.launch() as MainCalbeRio

        // The tab names must match in this exact order, so reordering the menu fails here.
        assertEquals(
            listOf("ITINERARY", "SCHEDULES", "TRAFFIC_INFO", "TICKETING_IDFM", "MY_SPACE"),
            activity.bottomTabs.map { it.first.name }
        )
        assertTrue(activity.navigationController.currentFragment()?.isResumed == true)
    }
}
