/*
 * Hosts a NavigationController in a minimal activity: a fragment container above a two-item
 * BottomNavigationView. The shell helper builds the activity through setup, gives the controller
 * one root fragment per menu item and selects the first tab. It then idles the main looper,
 * because the controller's fragment transactions run as posted work. The tests push and pop a
 * detail screen, switch tabs through the bottom bar, and read the badges the controller sets.
 */
package app.bottombar

import android.os.Bundle
import android.view.Menu
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NavigationControllerTest {

    class ShellActivity : AppCompatActivity() {
        lateinit var bottomBar: BottomNavigationView
        /**
         * The controller is given this id and puts its fragments in the FrameLayout that carries
         * it.
         */
        val containerId = 0x7f7f0001

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, because Material widgets such as
            // BottomNavigationView need a MaterialComponents theme when they are inflated.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            // Height 0 with weight 1 makes the container fill the space left above the bar.
            root.addView(FrameLayout(this).apply { id = containerId }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            bottomBar = BottomNavigationView(this)
            // The items have ids 1 and 2 at positions 0 and 1. Tabs are selected by position,
            // while badges and selectedItemId use the ids.
            bottomBar.menu.add(Menu.NONE, 1, 0, "first")
            bottomBar.menu.add(Menu.NONE, 2, 1, "second")
            root.addView(bottomBar)
            setContentView(root)
        }
    }

    class DetailFragment : Fragment()

    /**
     * The callback adds each reported tab index to the list the caller passed in, so a test can
     * read the tabs it has switched to.
     */
    private fun shell(tabs: MutableList<Int>): Triple<ShellActivity, NavigationController, List<Fragment>> {
        val activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()
        val controller = NavigationController(
            activity, activity.containerId, null, null, null, null, null, null,
            activity.bottomBar, null, null, null, TabChangeCallback { tabs.add(it) },
        )
        val roots = listOf(Fragment(), Fragment())
        controller.setRootFragments(
            listOf(activity.bottomBar.menu.getItem(0) to roots[0], activity.bottomBar.menu.getItem(1) to roots[1]),
            true,
        )
        controller.selectTab(0)
        /**
         * The fragment transactions run only when the main looper is idled, so the current
         * fragment is read after this call.
         */
        ShadowLooper.idleMainLooper()
        return Triple(activity, controller, roots)
    }

    @Test
    fun aPushedScreenShowsOverItsTabAndBackReturnsToTheTabRoot() {
        val (_, controller, roots) = shell(mutableListOf())
        assertSame(roots[0], controller.currentFragment())

        val detail = DetailFragment()
        controller.pushFragment(detail)
        ShadowLooper.idleMainLooper()
        assertSame(detail, controller.currentFragment())
        assertFalse(controller.isRootFragment(detail))

        // navigateBack returns true because there was a pushed screen to pop.
        assertTrue(controller.navigateBack())
        ShadowLooper.idleMainLooper()
        assertSame(roots[0], controller.currentFragment())
        assertTrue(controller.isRootFragment(roots[0]))
    }

    @Test
    fun tappingABottomBarItemOpensThatTabsRoot() {
        val tabs = mutableListOf<Int>()
        val (activity, controller, roots) = shell(tabs)

        // Setting selectedItemId goes through the same listener as a tap. Item id 2 is the tab at
        // index 1, which the callback reports.
        activity.bottomBar.selectedItemId = 2
        ShadowLooper.idleMainLooper()

        assertSame(roots[1], controller.currentFragment())
        assertEquals(1, tabs.last())
    }

    @Test
    fun aBadgeWithoutANumberIsADotAndANumberIsShown() {
        val (activity, controller, _) = shell(mutableListOf())

        // Without a number, the badge on item 1 is visible but shows no number, so it is drawn as
        // a dot.
        controller.setBadge(1)
        assertTrue(activity.bottomBar.getBadge(1)!!.isVisible)
        assertFalse(activity.bottomBar.getBadge(1)!!.hasNumber())

        // The badge on item 2 shows the number passed in, 3.
        controller.setBadge(2, 3)
        assertEquals(3, activity.bottomBar.getBadge(2)!!.number)
    }
}
