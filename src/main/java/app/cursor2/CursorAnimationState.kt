/*
 * Drives a blinking cursor's opacity as Compose state. Each call to snapToVisibleAndAnimate
 * cancels the blink coroutine left by an earlier call, shows the cursor at once, and then toggles
 * alpha every 500 ms while animate is true. The active Job is kept in an atomic reference so that
 * a later call can find it and cancel it. Because coroutineScope waits for its child, the call
 * suspends until its own coroutine is cancelled.
 */
package app.cursor2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CursorAnimationState(
    val animate: Boolean,
) {
    /**
     * Starts at 0, so the cursor stays hidden until the first call.
     */
    var alpha by mutableFloatStateOf(0f)
        private set

    private var job: AtomicReference<Job?> = AtomicReference(null)

    suspend fun snapToVisibleAndAnimate() {
        coroutineScope {
            // The old job is taken out before launching, and it is cancelled and joined inside the
            // new coroutine, so its finally block (alpha = 0) runs before alpha is set to 1.
            job.getAndSet(null).let { prev ->
                job.compareAndSet(
                    null,
                    launch {
                        try {
                            prev?.cancelAndJoin()
                            alpha = 1f
                            // Without animation the cursor stays visible until cancelled.
                            if (!animate) {
                                awaitCancellation()
                            }
                            delay(500)
                            while (true) {
                                alpha = 0f
                                delay(500)
                                alpha = 1f
                                delay(500)
                            }
                        } finally {
                            // Cancellation always leaves the cursor hidden.
                            alpha = 0f
                        }
                    }
                )
            }
        }
    }
}
