/*
 * Hosts InfoFragment in the services tests' ShellActivity and checks that its heading, subheading
 * and action button carry the three info strings. The fragment is added with commitNow, and the
 * main looper is drained before any view is read; tearDown stops the Koin that MainApplication
 * starts for each test.
 */
package app.support

import android.widget.TextView
import app.config3.MainApplication
import app.resources3.ResourceIds
import app.resources3.ResourceIds2
import com.app.idfm.maas.ui.services.ServicesScreensJobTest.ShellActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The support number's help screen (InfoFragment, from the support number input and the support status): it shows
 * where to find the number, with the back button's label.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class InfoScreenJobTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theHelpShowsItsTitleTextAndBackButton() {
        // setup() takes the activity through create, start and resume, so its container exists for
        // the transaction.
        val activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(activity.containerId, InfoFragment()).commitNow()
        // Drains the main looper so work posted while the fragment starts is done before the
        // checks.
        ShadowLooper.idleMainLooper()

        // The fragment sits in the activity's container, so findViewById reaches its views; a
        // missing id fails with a null pointer.
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals(activity.getString(ResourceIds2.infoTitle), text(ResourceIds.heading_text))
        assertEquals(activity.getString(ResourceIds2.infoSubtitle), text(ResourceIds.subheading_text))
        assertEquals(activity.getString(ResourceIds2.infoBackLabel), text(ResourceIds.action_button))
    }
}
