package app.cardreader2

import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.services.contracts.NfcSupportRepository
import app.ticketing.error.TicketingError
import com.calberio.core.utilities.result.Result
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The card reader's step (CardReaderViewModel as the ticketing module binds it): a card presented in a reading mode is
 * read, with retries, and its outcome told to the screen; in a mode that writes to a card read earlier the reader only
 * hands on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CardReaderJobTest {

    private val reads = mutableListOf<Int>()
    private val collector = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        collector.cancel()
        stopKoin()
    }

    /** The module's view model in [mode], over a support whose every read of the card fails. */
    private fun readerIn(mode: RefillOrigin): CardReaderViewModel {
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            if (method.name == "fetchContractWithRetry") {
                reads += args[2] as Int
                Result.Error(IllegalStateException("card moved away"))
            } else null
        } as NfcSupportRepository
        loadKoinModules(module { single { support } })
        return KoinJavaComponent.getKoin().get { parametersOf(SavedStateHandle(mapOf("intent-action-mode" to mode.name))) }
    }

    /** A card with no technology; newer platforms' factory also takes a cookie. */
    private fun card(): Tag {
        val create = Tag::class.java.methods.first { it.name == "createMockTag" }
        val args = listOf(byteArrayOf(1, 2, 3, 4), intArrayOf(), arrayOf<Bundle>(), 0L).take(create.parameterCount)
        return create.invoke(null, *args.toTypedArray()) as Tag
    }

    @Test
    fun aFailedReadIsRetriedThenToldAsAnUnknownTicketingError() {
        val viewModel = readerIn(RefillOrigin.READ_CONTENT)
        val states = mutableListOf<CardReaderViewModel.UiState>()
        collector.launch { viewModel.uiStateFlow.collect { states += it } }

        viewModel.readCard(card())
        var tries = 0
        while (states.size < 2 && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }

        // Six attempts in all, then the failure, which is no card error of the SDK, shown with placeholders.
        assertEquals(listOf(0, 1, 2, 3, 4, 5), reads)
        assertEquals(
            listOf(CardReaderViewModel.UiState.Reading, CardReaderViewModel.UiState.Error(TicketingError("UNKNOWN", "NO_CAUSE"))),
            states,
        )
    }

    @Test
    fun inARefillTheCardIsNotReadHereButHandedOn() {
        val viewModel = readerIn(RefillOrigin.REFILL)
        val states = mutableListOf<CardReaderViewModel.UiState>()
        collector.launch { viewModel.uiStateFlow.collect { states += it } }

        viewModel.readCard(card())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        assertNotNull(viewModel.navigationEvents.value)
        assertEquals(emptyList<Int>(), reads)
        assertEquals(emptyList<CardReaderViewModel.UiState>(), states)
    }
}
