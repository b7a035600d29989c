/*
 * Runs UiHelper.configureToolbarWithListener on a bare activity whose toolbar either has a sibling
 * title view or not. It checks where the title ends up and which action bar display options are
 * set. It also checks formatDistance at the kilometre threshold.
 */
package app.map

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.config3.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiHelperTest {

    class ToolbarActivity : AppCompatActivity() {
        lateinit var toolbar: Toolbar

        override fun onCreate(savedInstanceState: Bundle?) {
            // A no-action-bar theme is set before super.onCreate, since AppCompat refuses a
            // toolbar as support action bar when the window already has one.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            toolbar = Toolbar(this)
            root.addView(toolbar)
            // The extra decides whether a view with the toolbar title id exists, which switches
            // the helper between its two title paths.
            if (intent.getBooleanExtra(WITH_TITLE_VIEW, false)) {
                root.addView(TextView(this).apply { id = ViewIds.toolbarTitle })
            }
            setContentView(root)
        }
    }

    private fun activity(withTitleView: Boolean): ToolbarActivity {
        val intent = android.content.Intent(
            org.robolectric.RuntimeEnvironment.getApplication(),
            ToolbarActivity::class.java,
        ).putExtra(WITH_TITLE_VIEW, withTitleView)
        // setup drives the activity through create, start and resume, so the content view exists
        // before the helper runs.
        return Robolectric.buildActivity(ToolbarActivity::class.java, intent).setup().get()
    }

    @Test
    fun toolbarWithTitleViewShowsTitleThereAndEnablesUpNavigation() {
        val activity = activity(withTitleView = true)

        val toolbar = UiHelper.configureToolbarWithListener(
            activity, activity.toolbar, null, "Around me", UiHelper.ToolbarStyle.WHITE,
        )

        assertNotNull(toolbar)
        val titleView = activity.findViewById<TextView>(ViewIds.toolbarTitle)
        assertEquals("Around me", titleView.text.toString())
        // With the title view present, the toolbar's own title stays empty and the action bar does
        // not show a title.
        assertEquals("", activity.toolbar.title.toString())
        val options = activity.supportActionBar!!.displayOptions
        assertTrue(options and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertEquals(0, options and ActionBar.DISPLAY_SHOW_TITLE)
    }

    @Test
    fun toolbarWithoutTitleViewTakesTheTitleItself() {
        val activity = activity(withTitleView = false)

        UiHelper.configureToolbarWithListener(activity, activity.toolbar, null, "Places", UiHelper.ToolbarStyle.TRANSPARENT)

        assertEquals("Places", activity.toolbar.title.toString())
        assertEquals("Places", activity.title.toString())
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_SHOW_TITLE != 0)
    }

    @Test
    fun distancesFromOneKilometreAreShownInWholeKilometres() {
        assertEquals("999 m", UiHelper.formatDistance(999))
        // 1999 m gives 1 km rather than 2, so kilometres are cut to whole units, not rounded.
        assertEquals("1 km", UiHelper.formatDistance(1999))
    }

    private companion object {
        const val WITH_TITLE_VIEW = "withTitleView"
    }
}
