/*
 * Takes the card migration view model from Koin and walks it through its states. It starts by
 * asking for sign-in, and a connection change moves it to the device link. An operation error
 * followed by a retry then brings it to provisioning for that same operation and card. States that
 * arrive asynchronously are awaited by running the paused main looper, while the direct
 * transitions are read at once.
 */
package app.welbetia

import android.os.Looper
import app.config3.MainApplication
import app.ticketing.error.PaymentFailure
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The card migration flow (WelbeTiaFlowViewModel as the ticketing module binds it): signed out it asks for the
 * sign-in, once signed in for the device link, and a failed provisioning is retried on the same operation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class WelbeTiaFlowJobTest {

    @After
    fun tearDown() {
        // Koin is global to the process, so stopping it after each test lets the next test's
        // application start its own.
        stopKoin()
    }

    /**
     * Polls at most 100 rounds, each advancing the main looper by 100 ms and sleeping 20 ms for
     * work on other threads. It returns the last state even if the expected one never came, so the
     * caller's assertEquals shows what was actually reached.
     */
    private fun WelbeTiaFlowViewModel.awaitState(expected: FlowState): FlowState {
        var tries = 0
        while (viewState.value != expected && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return viewState.value
    }

    @Test
    fun signedOutTheFlowAsksTheSignInThenTheLinkAndAFailedProvisioningIsRetriedOnItsOperation() {
        val flow = KoinJavaComponent.getKoin().get<WelbeTiaFlowViewModel>()
        assertEquals(FlowState.LoginRequiredState, flow.awaitState(FlowState.LoginRequiredState))

        flow.onConnectionChanged(true)
        // Read without waiting, so this assertion relies on onConnectionChanged setting the state
        // within the call.
        assertEquals(FlowState.LinkDeviceRequiredState, flow.viewState.value)

        flow.showOperationError("op-4", "card-9")
        val failed = flow.viewState.value as FlowState.FailedState.ProvisionFailedState
        // A provisioning failure raised through showOperationError carries the default payment
        // failure.
        assertEquals(PaymentFailure.default, failed.failure)
        flow.retry(failed)
        assertEquals(FlowState.ProvisionRequiredState("op-4", "card-9"), flow.awaitState(FlowState.ProvisionRequiredState("op-4", "card-9")))
    }
}
