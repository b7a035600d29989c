/*
 * Hands CPU tasks to a shared CpuThreadPool, locking on the pool object for each submission; a
 * rejected task is logged and dropped rather than rethrown.
 */
package app.executor

import app.logging.TaggedLogger
import java.util.concurrent.RejectedExecutionException

object CpuTaskRunner {
    private val executor = CpuThreadPool(1)
    private val logger = TaggedLogger("CPUThreadPool")

    fun execute(task: CpuTask) {
        val isTaskAdded = synchronized(executor) {
            try {
                executor.executor.execute(task)
                true
            } catch (e: RejectedExecutionException) {
                executor.logger.error(e, "addTask failed")
                false
            }
        }
        // The warning is logged after the lock is released.
        if (!isTaskAdded) {
            logger.warn("the CPUThreadPool is full, a task was skipped")
        }
    }
}
