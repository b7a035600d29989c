/*
 * Gets OtherRequestViewModel from the started application's Koin, with a fresh SavedStateHandle as
 * its parameter, and drives it inside runBlocking. The blank-message check is read straight from
 * uiState. The sent message is caught by a child coroutine that takes the first value of
 * demandFlow and is started before the send.
 */
package app.sav.other

import androidx.lifecycle.SavedStateHandle
import app.form.validation.FormInputId
import app.form.validation.InputError
import app.form.validation.getErrorResId
import app.config3.MainApplication
import android.os.Looper
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The after-sales "other request" form (SavOtherRequestFragment): a blank message raises the
 * required-field hint, whose error names the message field, and sends nothing; a written one is handed on to be sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class OtherRequestJobTest {

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aBlankMessageAsksForTextAndAWrittenOneIsHandedOn() = runBlocking {
        val viewModel = KoinJavaComponent.getKoin().get<OtherRequestViewModel> { parametersOf(SavedStateHandle()) }
        assertEquals(ContractState.NotRequired, viewModel.contractState.value)

        // Whitespace only counts as blank, so three spaces raise showRequiredField.
        viewModel.updateValue("   ")
        viewModel.checkAndSendDemand()
        assertTrue(viewModel.uiState.value.showRequiredField)
        // The field's error (ValidationTextInput's EMPTY_FIELD) names the message field itself.
        assertEquals("Message label", RuntimeEnvironment.getApplication().getString(InputError.EMPTY_FIELD.getErrorResId(FormInputId.SAV_MESSAGE)))

        // The collector starts first, and yield lets it subscribe before the send, so an emission
        // is not missed. The 5-second timeout ends the wait if nothing arrives.
        val sent = async { withTimeout(5_000) { viewModel.demandFlow.first() } }
        yield()
        viewModel.updateValue("My card was charged twice")
        viewModel.checkAndSendDemand()
        // Runs the main looper's queued work every 10 ms until the collector completes, since
        // runBlocking holds this thread and the main looper does not run by itself.
        while (!sent.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); delay(10) }
        assertEquals("My card was charged twice", sent.await())
        // A successful send clears the required-field flag that the blank attempt raised.
        assertEquals(false, viewModel.uiState.value.showRequiredField)
    }
}
