/*
 * Runs CompletePersonalInfoFragment in a Robolectric activity, with UserInfoProvider replaced to
 * return a fixed user. It polls until the Compose form shows a given node, then checks which
 * inputs the view model's InputState.Data activated and the values a click writes into it. The
 * second test moves the default time zone west of UTC and checks that the picked birth date lands
 * on the day the picker showed. Global changes are undone each time: the time zone in a finally
 * block, Koin and the koin-compose pointer in tearDown.
 */
package app.personalspace.menu

import androidx.appcompat.app.AppCompatActivity
import app.config3.AppScreen
import app.config3.MainApplication
import app.state3.InputState
import app.userinfo.consent.UserInfoProvider
import app.userinfo2.Civility
import app.userinfo2.User
import com.calberio.core.utilities.result.Result
import input.InputId
import org.junit.After
import server.pointKoinComposeAtThisApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.signedInUser
import java.util.Calendar
import java.util.TimeZone

/**
 * The personal info completion (CompletePersonalInfoFragment, as the device link, the contact and
 * the purchase screens open it) on the started app: the form asks only for what the signed-in
 * user's profile lacks, and a title picked on it goes to the form's state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CompletePersonalInfoJobTest {

    /** koin-compose's composition locals read this test's started app (see BetaSettingsJobTest). */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun koinComposeReadsThisApp() {
        // The returned function undoes the redirection. It is kept so tearDown can call it.
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        // Each global change is undone here: the koin-compose pointer, the Koin context and any
        // Timber trees the app planted.
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theFormAsksForTheMissingTitleAndBirthDateAndTakesTheTitlePicked() {
        // Ada's profile has her names but neither a title nor a birth date.
        val ada: User = signedInUser()
        // Loaded after the app has started, this factory replaces the app's definition of
        // UserInfoProvider, so the view model receives ada as a Success result.
        loadKoinModules(module {
            factory<UserInfoProvider> { object : UserInfoProvider { override suspend fun getUserInfo() = Result.Success(ada) } }
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        }.setup().get()
        val fragment = CompletePersonalInfoFragment.newInstance(CompleteInfoFromScreen.MY_SPACE)
        // commitNow attaches the fragment synchronously, so its view exists before the polling
        // loop starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The Compose content appears asynchronously. The loop runs pending work through
        // AppScreen.idle and sleeps 20 ms between tries, until the node shows or 10 seconds pass.
        // If time runs out, the loop simply ends and the assertions below fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (AppScreen.findNode(activity, "Civility mrs") == null && System.currentTimeMillis() < deadline) {
            AppScreen.idle()
            Thread.sleep(20)
        }
        // Only CIVILITY and BIRTHDATE are active, in that order. The cast fails if the state is
        // not yet Data.
        val state = fragment.getViewModel<CompletePersonalInfoViewModel>().state.value as InputState.Data
        assertEquals(listOf(InputId.CIVILITY, InputId.BIRTHDATE), state.activeInputs)

        // The click returns whether the node was found. On failure, AppScreen.describe supplies
        // the screen's content as the message.
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Civility mrs"))
        val picked = fragment.getViewModel<CompletePersonalInfoViewModel>().state.value as InputState.Data
        // The option labelled "Civility mrs" is stored as Civility.F.
        assertEquals(Civility.F, picked.infos.civility)
    }

    @Test
    fun westOfUtcTheBirthDatePickedIsTheDayShownInThePicker() {
        // The default zone is global to the JVM. It is saved first and restored in finally, so
        // other tests keep their zone even if an assertion here fails.
        val zone = TimeZone.getDefault()
        // Midnight UTC of a day is the evening before in New York. A conversion between UTC and
        // local time at this point could therefore move the picked date back one day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val ada: User = signedInUser()
            loadKoinModules(module {
                factory<UserInfoProvider> { object : UserInfoProvider { override suspend fun getUserInfo() = Result.Success(ada) } }
            })
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
                it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            }.setup().get()
            val fragment = CompletePersonalInfoFragment.newInstance(CompleteInfoFromScreen.MY_SPACE)
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val deadline = System.currentTimeMillis() + 10_000
            while (AppScreen.findNode(activity, "BIRTHDATE LABEL") == null && System.currentTimeMillis() < deadline) {
                AppScreen.idle()
                Thread.sleep(20)
            }

            // With no birth date, the picker opens on the same day three years ago.
            val shown = Calendar.getInstance().apply { add(Calendar.YEAR, -3) }
            assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "BIRTHDATE LABEL"))
            // OK accepts the date the picker opened on, without changing it.
            assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "OK"))
            val state = fragment.getViewModel<CompletePersonalInfoViewModel>().state.value as InputState.Data
            val picked = Calendar.getInstance().apply { time = state.infos.birthDate!! }
            // Year and day of year together pick out the calendar day in the default zone,
            // ignoring the time of day. For example, run on March 10, the expected day is March 10
            // three years earlier, read in New York time.
            assertEquals(listOf(shown.get(Calendar.YEAR), shown.get(Calendar.DAY_OF_YEAR)), listOf(picked.get(Calendar.YEAR), picked.get(Calendar.DAY_OF_YEAR)))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
