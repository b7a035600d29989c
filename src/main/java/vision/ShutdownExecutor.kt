package vision

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

internal class ShutdownExecutor(
    /** [Executor] instance that will actually run the tasks. */
    private val executor: Executor
) : Executor {
    /**
     * Atomic, so a shutdown on one thread is seen by tasks running on the executor's threads.
     */
    private val shutdownFlag: AtomicBoolean = AtomicBoolean()

    override fun execute(command: Runnable) {
        // After shutdown, new tasks are dropped silently, with no error.
        if (shutdownFlag.get()) {
            // We're shutting down, ignore this task
            return
        }

        executor.execute(
            runIfActive(
                this,
                command
            )
        )
    }

    /** Shuts down this [Executor], preventing any new tasks from being submitted. */
    fun shutdown() {
        // Nothing ever resets the flag, so shutdown is final.
        shutdownFlag.set(true)
    }

    /** Wraps [runnable] into a new Runnable that runs it only while this executor is not shut down. */
    private companion object {
        private fun runIfActive(shutdownExecutor: ShutdownExecutor, runnable: Runnable): Runnable =
            Runnable {
                // Checked again at run time so tasks already queued when shutdown happened are
                // skipped; a task already running is not interrupted.
                if (shutdownExecutor.shutdownFlag.get()) {
                    // We're shutting down, abort this task
                    return@Runnable
                }
                runnable.run()
            }
    }
}
