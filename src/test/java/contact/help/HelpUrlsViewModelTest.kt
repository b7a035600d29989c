/*
 * Builds HelpUrlsViewModel directly over a layouts source whose help link answer the test
 * completes by hand, so the state before and after the answer can be read separately. Koin is
 * started with only a dispatcher provider whose three dispatchers are all Unconfined. The main
 * looper is idled after each step so posted work runs.
 */
package contact.help

import android.os.Looper
import app.core.DefaultBrowserNavigationRules
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.help.HelpItem
import app.journey.model.JourneyOptionResponse
import app.layout2.LayoutItems
import app.layout2.Rocket
import app.layouts.LayoutsDataSource
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.createTrackingState
import helpurl.HelpUrl
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import nfc.ugapdomain.usecases.GetHelpUrlsUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.mobilenativefoundation.store.store5.Store
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The help links screen: the operators' help links are loaded under a header, the loading flag
 * follows the request, and a failed load closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class HelpUrlsViewModelTest {

    /** The layouts back end: answers the help links once [answer] completes. */
    private class Layouts(val answer: CompletableDeferred<Result<List<HelpUrl>>>) : LayoutsDataSource {
        /**
         * Suspends until the test completes answer, which keeps the load pending until then. The
         * other members throw, so any other use of the data source fails the test.
         */
        override suspend fun fetchHelpUrls(): Result<List<HelpUrl>> = answer.await()
        override fun getLayoutStore(): Store<Unit, LayoutItems> = throw UnsupportedOperationException()
        override fun getJourneyOptionsStore(): Store<Unit, List<JourneyOptionResponse>> = throw UnsupportedOperationException()
        override fun observeLayout(key: String, provider: String?): Flow<Rocket.Item?> = throw UnsupportedOperationException()
    }

    /**
     * JUnit builds a new test instance per test, so each test gets its own uncompleted answer.
     */
    private val answer = CompletableDeferred<Result<List<HelpUrl>>>()

    @Before
    fun setUp() {
        // Unconfined runs each coroutine on the calling thread up to its first suspension, and
        // resumes it on the thread that completes answer, which here is the test thread.
        val unconfined = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)
        startKoin { modules(module { single { unconfined } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun viewModel(): HelpUrlsViewModel {
        // The same tracking state is given to the view model and to its LinkOpener.
        val tracker = createTrackingState()
        return HelpUrlsViewModel(GetHelpUrlsUseCase(Layouts(answer)), tracker, LinkOpener(tracker, DefaultBrowserNavigationRules()))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun linksLoadUnderAHeaderWhileTheLoadingFlagIsUp() {
        val viewModel = viewModel()
        viewModel.fetchHelpUrls()
        idle()
        // The answer is still pending here, so the request has started but not finished.
        assertEquals(true, viewModel.loading.value)

        answer.complete(Result.Success(listOf(HelpUrl("ratp", "RATP", "https://help.example/ratp", null))))
        idle()

        assertEquals(false, viewModel.loading.value)
        assertEquals(
            listOf(HelpItem.HelpHeader("id-header"), HelpItem.HelpUrl("ratp", "RATP", "https://help.example/ratp", null)),
            viewModel.helpUrls.value
        )
        assertNull(viewModel.closeEvent.value)
    }

    @Test
    fun aFailedLoadClosesTheScreen() {
        val viewModel = viewModel()
        viewModel.fetchHelpUrls()
        // Completed before the first idle, so the failure arrives without the test ever reading
        // the loading state.
        answer.complete(Result.Error(IOException("offline")))
        idle()

        assertNotNull(viewModel.closeEvent.value)
        assertNull(viewModel.helpUrls.value)
        assertEquals(false, viewModel.loading.value)
    }
}
