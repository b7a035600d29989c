/*
 * A Robolectric test that launches the app, builds a bus option with two operators and a shuttle
 * sub-mode, and opens the operator settings by class name. Switching an operator off must store
 * its code in pref_excluded_operators. Switching the mode off must exclude BUS and SHUTTLE from
 * the stored trip planner, and leave the mode's switch unchecked with no clickable row. setUp
 * points Koin Compose at this app, and tearDown restores it before stopping Koin.
 */
package operatorsettings

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.config3.AppScreen
import app.config3.MainApplication
import app.feature.modules.navigateToFragment
import app.line3.TransportMode
import app.listitems.ModeOption
import app.listitems.Operator
import app.util.bundleOf
import com.`is`.android.views.MainCalbeRio
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.idleUntil
import server.pointKoinComposeAtThisApp
import velvaNix.VelvaNix

/**
 * The settings of a mode with operators, opened as the trip settings open them (by class name, with the mode option):
 * an operator switched off is kept in the excluded operators the trip search sends, and the mode's own switch leaves
 * the mode and its sub-modes out of the stored trip planner and disables the operators' rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class OperatorModeSettingsJobTest {

    private lateinit var restoreKoinCompose: () -> Unit
    private val koin get() = KoinJavaComponent.getKoin()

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
    fun anOperatorSwitchedOffIsExcludedAndTheModesSwitchLeavesTheModeOut() {
        val activity = AppScreen.launch() as MainCalbeRio
        // Rows are clicked by display name, and the store keeps the code, so a click on "Suburban
        // buses" must store "OPTILE".
        val bus = ModeOption(
            TransportMode.BUS,
            operators = listOf(Operator("RATP", "Paris buses", null), Operator("OPTILE", "Suburban buses", null)),
            submodes = listOf(TransportMode.SHUTTLE),
        )
        // The fragment's class name and the bundle key are plain strings here, so renaming either
        // leaves this navigation unresolved.
        activity.navigationController.navigateToFragment(
            "operatorsettings.OperatorModeSettingsFragment",
            bundleOf("com.calberio.route.ui.settings.OperatorModeSettingsFragment.INTENT_MODE_OPTION" to bus),
        )
        // The fragment type is asserted only after a row has rendered.
        idleUntil { AppScreen.findView(activity, "Suburban buses") != null }
        assertTrue(activity.navigationController.currentFragment() is OperatorModeSettingsFragment)

        assertTrue(AppScreen.click(activity, "Suburban buses"))
        val prefs = koin.get<android.content.SharedPreferences>()
        // The set is written asynchronously, so the test waits for it to exist before comparing.
        idleUntil { prefs.getStringSet("pref_excluded_operators", null) != null }
        assertEquals(setOf("OPTILE"), prefs.getStringSet("pref_excluded_operators", null))

        assertTrue(AppScreen.click(activity, "#contentLayout"))
        val velvaNix = koin.get<VelvaNix>()
        idleUntil { runBlocking { velvaNix.getTripPlanner().first() } != null }
        // The sub-mode is excluded along with its mode, giving two modes from one switch.
        assertEquals(
            setOf(TransportMode.BUS, TransportMode.SHUTTLE),
            runBlocking { velvaNix.getTripPlanner().first() }!!.excludedModes.toSet(),
        )
        val rows = AppScreen.findView(activity, "#recyclerView") as RecyclerView
        // The switch state and the rows' clickability update separately, so the test waits for
        // both.
        idleUntil {
            !(AppScreen.findView(activity, "#switchView") as CompoundButton).isChecked &&
                (0 until rows.childCount).none { rows.getChildAt(it).isClickable }
        }
        // Asserted explicitly, whatever way the wait ended.
        assertFalse((0 until rows.childCount).any { rows.getChildAt(it).isClickable })
    }
}
