/*
 * Finds the deep-link router for SAV_JOURNEY in the Koin graph that MainApplication starts,
 * resolves the bare "savJourney" URI through it, and checks the fragment and arguments it returns.
 * tearDown stops Koin so the next test's application can start its own graph.
 */
package app.navigation.sav

import android.net.Uri
import app.config3.MainApplication
import app.resources.ResourceIds
import app.strings.StringIds
import com.`is`.android.views.base.BaseContentWebViewFragment
import deeplink.DeepLinkRouter
import deeplink.DeepLinkTarget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The after-sales journey link (savJourney) of the started app opens the journey's web page under the after-sales title.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavJourneyJobTest {

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theLinkOpensTheJourneysWebPage() {
        // single fails if no router, or more than one, has SAV_JOURNEY as its handler.
        val route = KoinJavaComponent.getKoin().getAll<DeepLinkRouter>().single { it.handler == DeepLinkTarget.SAV_JOURNEY }

        val (screen, arguments) = route.resolveUri(Uri.parse("savJourney"))!!

        assertTrue(screen is BaseContentWebViewFragment)
        // INTENT_HTML carries the resolved title string itself, while INTENT_TITLE carries a
        // resource id, not text.
        assertEquals(RuntimeEnvironment.getApplication().getString(StringIds.savJourneyTitle), arguments.getString("INTENT_HTML"))
        assertEquals(ResourceIds.savTitle, arguments.getInt("INTENT_TITLE"))
    }
}
