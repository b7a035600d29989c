package valritor

import app.config3.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The virtual cards screen (ValriTorViewModel as the ticketing module binds it) on a device with no Google Wallet:
 * the cards cannot be read, so the screen shows its error, and a retry reads them again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ValriTorJobTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun ValriTorViewModel.waitForError(): UiState {
        val end = System.currentTimeMillis() + 10_000
        while (uiState.value != UiState.Error && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return uiState.value
    }

    @Test
    fun withNoWalletTheCardsScreenShowsItsErrorAndRetries() {
        val cards = KoinJavaComponent.getKoin().get<ValriTorViewModel>()
        assertEquals(UiState.Error, cards.waitForError())

        cards.retry()
        assertEquals(UiState.Error, cards.waitForError())
    }
}
