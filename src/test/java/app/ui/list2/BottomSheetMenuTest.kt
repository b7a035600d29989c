/*
 * Checks `BottomSheetMenuUtil`: showing the menu adds a `BottomSheetMenuDialogFragment` under a
 * fixed tag, with its title and one row per item. `resetState` closes it and runs the dismiss
 * callback, and a menu without a title hides the header. Koin is started before each test and
 * stopped after, because the menu rows' theme resolves the tracker from it. `shownMenu` idles the
 * main looper, then fetches the fragment by tag.
 */
package app.ui.list2

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import analytics.FeedbackTracker
import com.calberio.design.compose.ui.createTrackingState
import com.calberio.design.compose.ui.designModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The bottom-sheet menu that screens open through BottomSheetMenuUtil.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BottomSheetMenuTest {

    /**
     * Created in `setUp`, after Koin starts.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // Koin is global, so it is started here and stopped in `tearDown`. Starting it again while
        // already running throws.
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            // The menu rows are drawn in the app theme, which reads the analytics tracker.
            modules(designModule, module { single<FeedbackTracker> { createTrackingState() } })
        }
        // As with the theme, `setTheme` must come before `setup()` to apply to the activity.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        activity = controller.setup().get()
    }

    @After
    fun tearDown() {
        // Stopping Koin lets the next `setUp` start it again.
        stopKoin()
    }

    private fun shownMenu(): BottomSheetMenuDialogFragment {
        // The fragment transaction runs on the main looper, so the looper is idled before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle()
        // If no menu was shown, the lookup gives null and the cast throws.
        return activity.supportFragmentManager.findFragmentByTag("BottomSheetMenuDialogFragment")
            as BottomSheetMenuDialogFragment
    }

    /**
     * Label taken from a framework string, with an interaction that does nothing.
     */
    private val item = BottomSheetMenuItem(label = android.R.string.ok, interaction = {})

    // One test, so that one Koin application serves every sheet: the Compose theme of the menu
    // rows keeps the Koin scope it first reads.
    @Test
    fun showMenuOpensTheSheetWithItsTitleAndItemsAndResettingTheStateClosesIt() {
        var dismissed = 0
        // The same item twice. The rows aren't merged, so the adapter counts 2.
        BottomSheetMenuUtil.showMenu(activity, listOf(item, item), title = "Share", onDismiss = { dismissed++ })
        val menu = shownMenu()
        assertTrue(BottomSheetMenuUtil.isMenuShowing(activity))
        assertEquals(View.VISIBLE, menu.binding.title.visibility)
        assertEquals("Share", menu.binding.title.text.toString())
        assertEquals(2, menu.binding.recyclerView.adapter!!.itemCount)

        // `resetState` closes the sheet and runs `onDismiss` once, after the looper is idled.
        BottomSheetMenuUtil.resetState(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(BottomSheetMenuUtil.isMenuShowing(activity))
        assertEquals(1, dismissed)

        // A menu without title hides the header.
        BottomSheetMenuUtil.show(activity, listOf(item))
        // `show` without a title hides the header view.
        assertEquals(View.GONE, shownMenu().binding.title.visibility)
    }
}
