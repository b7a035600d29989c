package app.startup

import app.config3.MainApplication
import com.`is`.android.billetique.nfc.watch.util.WatchStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.waitFor

/**
 * The watch set-up (InitialisationWatchFragment's view model as the ticketing module binds it): with no watch paired,
 * the search for the watch's companion app ends on "watch not found", which the screen answers with its alert.
 * (The screen itself is not drawn here: its loading page's tram animates without end.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class InitialisationWatchJobTest {

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun withNoWatchPairedTheSearchEndsOnWatchNotFound() {
        val viewModel = KoinJavaComponent.getKoin().get<InitialisationWatchViewModel>()

        viewModel.requestWatchStatus()
        assertEquals(WatchStatus.WATCH_NOT_FOUND,
            waitFor { viewModel.observeWatchEvents().value.watchStatus.takeIf { it == WatchStatus.WATCH_NOT_FOUND } })
    }
}
