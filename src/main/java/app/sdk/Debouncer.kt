package app.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A debouncer that delays execution of an action, resetting the delay on each call.
 * Only runs the last call after [intervalMilliSec] of inactivity.
 */
class Debouncer(
    private val intervalMilliSec: Long,
    private val coroutineScope: CoroutineScope,
) {
    private var job: Job? = null

    fun debounce(action: () -> Unit) = coroutineScope.debounceRun(action)

    private fun CoroutineScope.debounceRun(action: () -> Unit) {
        // Cancelling the pending job restarts the wait, so only the last action in a burst runs.
        job?.cancel()
        job =
            launch {
                delay(intervalMilliSec)
                // If the scope is cancelled, the pending action is dropped.
                action()
            }
    }
}
