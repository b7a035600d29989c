/*
 * Builds FirstLaunchViewModel directly with a connection flag that emits one value, unconfined
 * dispatchers and a tracking state. It then calls checkRetrieveTitle while collecting
 * recoveryEvents. A connected user is expected to produce a single RECOVERY event and leave
 * authState false. A disconnected user is expected to produce no event and set authState to true.
 */
package ticketing.firstlaunch

import app.core.result.CoroutinesDispatcherProvider
import app.repository.contract.FlagSource
import com.calberio.design.compose.ui.createTrackingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ticketing first-launch screen: a signed-in user is sent to ticket recovery, anyone else is
 * asked to log in.
 */
@RunWith(RobolectricTestRunner::class)
class FirstLaunchViewModelTest {

    /**
     * All three dispatchers are Unconfined, so coroutines launched on them start at once on the
     * test thread and run until they first suspend.
     */
    private fun viewModel(connected: Boolean) = FirstLaunchViewModel(
        listenToUserConnection = object : FlagSource {
            override fun invoke(): Flow<Boolean> = flowOf(connected)
        },
        dispatcherProvider = CoroutinesDispatcherProvider(
            Dispatchers.Unconfined,
            Dispatchers.Unconfined,
            Dispatchers.Unconfined,
        ),
        sdkTagManager = createTrackingState(),
    )

    /** Runs [action] while collecting the recovery events, and returns those that arrived. */
    private fun FirstLaunchViewModel.recoveryEventsDuring(action: () -> Unit): List<AuthEvent> {
        val events = mutableListOf<AuthEvent>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // The collector starts before action runs, so events emitted during action are caught.
        // With Unconfined, it subscribes before launch returns.
        scope.launch { recoveryEvents.collect { events += it } }
        action()
        // The scope is cancelled as soon as action returns, so only events emitted while action
        // ran are kept.
        scope.cancel()
        return events
    }

    @Test
    fun signedInUserIsSentToTicketRecovery() {
        val viewModel = viewModel(connected = true)

        val events = viewModel.recoveryEventsDuring { viewModel.checkRetrieveTitle() }

        assertEquals(listOf(AuthEvent.RECOVERY), events)
        assertFalse(viewModel.authState.value)
    }

    @Test
    fun signedOutUserIsAskedToLogIn() {
        val viewModel = viewModel(connected = false)

        val events = viewModel.recoveryEventsDuring { viewModel.checkRetrieveTitle() }

        assertEquals(emptyList<AuthEvent>(), events)
        assertTrue(viewModel.authState.value)
    }
}
