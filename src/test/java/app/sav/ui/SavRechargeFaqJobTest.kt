package app.sav.ui

import android.view.View
import app.config3.AppScreen
import app.config3.MainApplication
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The recharge help of the phone and watch after-sales menus (SavRechargeFaqFragment) on the started app: its second
 * question opens and closes on each tap, its contact line opens the contact page for a recharge question with a call,
 * and its action goes on to the watch check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavRechargeFaqJobTest {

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
    fun theQuestionTogglesTheContactLineOpensTheContactPageAndTheActionChecksTheWatch() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.navigateTo(SavRechargeFaqFragment())
        val help = waitFor { activity.navigationController.currentFragment() as? SavRechargeFaqFragment }
            ?: throw AssertionError(AppScreen.describe(activity))
        val views = AppScreen.views(help.requireView())
        fun view(id: String) = views.single { AppScreen.idName(it) == id }

        view("label_3").performClick()
        assertEquals(View.VISIBLE, view("detail_group").visibility)
        view("label_3").performClick()
        assertEquals(View.GONE, view("detail_group").visibility)

        view("layout_top").performClick()
        AppScreen.idle()
        val contact = activity.getString(com.`is`.android.R.string.contact_us_url) + "?source=altetro_with_tel"
        assertEquals(contact, shadowOf(activity).nextStartedActivity?.dataString)

        view("action_button").performClick()
        assertEquals(AppScreen.describe(activity), SavWatchCheckContentFragment::class,
            waitFor { activity.navigationController.currentFragment()?.takeIf { it !is SavRechargeFaqFragment } }?.let { it::class })
    }
}
