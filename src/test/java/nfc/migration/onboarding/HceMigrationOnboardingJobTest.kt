package nfc.migration.onboarding

import alvinex.InciteToLoginFragment
import android.os.Looper
import app.config3.AppScreen
import app.config3.MainApplication
import app.welbetia.WelbeTiaFlowFragment
import com.`is`.android.views.MainCalbeRio
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp
import server.waitFor

/**
 * The HCE card's move to Google Wallet (HceMigrationOnboardingFragment, opened by the ticketing home's migrate action)
 * on the started app: its three pages are turned with "next", and the last page's migrate button opens the migration
 * flow (WelbeTiaFlowFragment), which first asks a signed-out user to sign in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HceMigrationOnboardingJobTest {

    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun thePagesLeadToTheMigrateButtonWhoseFlowAsksASignedOutUserToSignIn() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.navigateTo(HceMigrationOnboardingFragment())
        waitFor { activity.navigationController.currentFragment() as? HceMigrationOnboardingFragment }
            ?: throw AssertionError(AppScreen.describe(activity))
        val next = activity.getString(com.`is`.android.R.string.onboarding_next).uppercase()
        val migrate = activity.getString(com.`is`.android.R.string.migrateLabel).uppercase()

        repeat(2) {
            assertTrue(AppScreen.describe(activity), AppScreen.click(activity, next))
            // The pager scrolls to the next page in an animation.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, migrate))

        assertEquals(AppScreen.describe(activity), InciteToLoginFragment::class,
            waitFor { activity.navigationController.currentFragment()?.takeIf { it is InciteToLoginFragment } }?.let { it::class })
        assertTrue(activity.navigationController.findFragmentIndex(WelbeTiaFlowFragment::class.java) > -1)
    }
}
