/*
 * Opens the route date picker as the running app provides it, then drives its dialog through the
 * Compose semantics tree. The test adds a real navigation fragment to a themed activity and calls
 * the use case from that fragment's coroutine scope. It then finds the dialog by its fragment tag
 * and clicks by visible text. setUp and tearDown bracket each test: Koin's Compose lookup is
 * redirected first, then restored before Koin is stopped.
 */
package calendar

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.bottombar.NavFragment
import app.config3.AppScreen
import app.config3.MainApplication
import app.resources4.StyleIds
import com.calberio.feature.interop.route.GetRouteDateTimePickerUseCase
import com.calberio.feature.interop.route.RouteSelectedDate.RouteSelectedDateType
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp

/**
 * The route search's date picker as the started app binds it (what the route screen's date tap calls):
 * it opens the calendar dialog on the screen's activity, and the time and type chosen there come back
 * to the caller once validated.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class RouteDatePickerJobTest {

    /**
     * Set in setUp. Calling it undoes what pointKoinComposeAtThisApp changed.
     */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        // Restored before stopKoin, so the next test starts from the state that held before this
        // one.
        restoreKoinCompose()
        stopKoin()
        // Removes any Timber trees planted while the app started, so they do not carry into the
        // next test.
        timber.log.Timber.uprootAll()
    }

    /**
     * Gathers every semantics node, depth first, from each Compose root found under the view. Each
     * root is measured and laid out first, so the tree matches the current state.
     */
    private fun nodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        AppScreen.views(root).filterIsInstance<ViewRootForTest>().forEach {
            it.measureAndLayoutForTest()
            walk(it.semanticsOwner.unmergedRootSemanticsNode)
        }
        return out
    }

    private fun click(root: View, text: String) {
        var node: SemanticsNode? = nodes(root).first { AppScreen.nodeText(it) == text }
        // The matching text often sits on a child node, so the loop climbs to the nearest ancestor
        // that has a click action. If there is none, node ends null and the !! below fails the
        // test.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the work queued by the click settle before the next lookup or assertion.
        AppScreen.idle()
    }

    @Test
    fun theDialogHandsBackTheShownTimeReadAsAnArrivalOnceValidated() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(StyleIds.AppTheme) }.setup().get()
        val screen = NavFragment(false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Tomorrow at 08:20 with seconds and milliseconds zeroed, so the date handed back can be
        // compared for exact equality.
        val searchDate = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 8)
            set(Calendar.MINUTE, 20)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
        val picked = mutableListOf<Pair<Date, RouteSelectedDateType?>>()

        val picker = KoinJavaComponent.getKoin().get<GetRouteDateTimePickerUseCase>()
        // Called from the fragment's coroutine scope with the screen whose activity hosts the
        // dialog. The callback only appends to picked.
        screen.lifecycleScope.launch {
            picker(screen, searchDate, RouteSelectedDateType.DEPARTURE, null) { date, type -> picked += date to type }
        }
        AppScreen.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("CalendarDialogFragment") as DialogFragment
        val window = dialog.requireDialog().window!!.decorView

        // Tapping the arrival label only changes the type inside the dialog. The next line
        // confirms that nothing is delivered before Validate.
        click(window, "Route toolbar arrival date label")
        assertEquals(emptyList<Any>(), picked)
        click(window, "Validate")

        // The time comes back unchanged, with the type switched from DEPARTURE to ARRIVAL, and the
        // dialog is gone after validation.
        assertEquals(listOf(searchDate to RouteSelectedDateType.ARRIVAL), picked)
        assertNull(activity.supportFragmentManager.findFragmentByTag("CalendarDialogFragment"))
    }
}
