/*
 * Robolectric tests of the old device's blacklisting before recovery. bindBlacklisting installs a
 * back end that records each request and accepts or refuses it. The view model is then resolved
 * with a saved state holding the device id and media filter. Each test collects the events flow in
 * the view model's scope, calls blackListSupport and polls. Acceptance must record one termination
 * and emit one event, while refusal must set the error and emit none.
 */
package passes.recovery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.card.model.Operation
import app.config3.MainApplication
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.bindBlacklisting

/**
 * The old device blacklisted before its tickets are recovered (BlackListRecoveryViewModel as the ticketing
 * module binds it): the after-sales back end (a recording MediaApi) is asked to terminate the device, and the
 * screen is told to go on once it has.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BlackListRecoveryJobTest {

    /**
     * Filled by the bound back end with the device id and reason of each request.
     */
    private val blacklisted = mutableListOf<Pair<String, MediaBlacklistReason>>()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun viewModel(accepted: Boolean): BlackListRecoveryViewModel {
        // Must run before the view model is resolved, so it gets the recording back end.
        bindBlacklisting(blacklisted, accepted)
        val handle = SavedStateHandle(mapOf("device_id" to "0A1B2C3D", "media_type_filter" to Operation.SavDeviceRecovery))
        return KoinJavaComponent.getKoin().get { parametersOf(handle) }
    }

    private fun waitFor(done: () -> Boolean) {
        // The wait ends after 20 seconds of wall-clock time without failing, leaving the verdict
        // to the assertions.
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun theOldDeviceIsTerminatedThenTheScreenGoesOn() {
        val viewModel = viewModel(accepted = true)
        var goOn = 0
        // The collector starts before blackListSupport and is run by the idle, so the event is not
        // missed.
        viewModel.viewModelScope.launch { viewModel.getEventsFlow().collect { goOn++ } }
        ShadowLooper.idleMainLooper()

        viewModel.blackListSupport()
        waitFor { goOn > 0 }

        assertEquals(listOf("0A1B2C3D" to MediaBlacklistReason.TERMINATION), blacklisted)
        // Exactly one event: the screen is told to go on once.
        assertEquals(1, goOn)
        assertEquals(Operation.SavDeviceRecovery, viewModel.getState().value.mediaTypeFilter)
    }

    @Test
    fun aRefusedBlacklistShowsTheErrorAndDoesNotGoOn() {
        val viewModel = viewModel(accepted = false)
        var goOn = 0
        viewModel.viewModelScope.launch { viewModel.getEventsFlow().collect { goOn++ } }

        viewModel.blackListSupport()
        waitFor { viewModel.getState().value.error }

        assertTrue(viewModel.getState().value.error)
        assertEquals(0, goOn)
    }
}
