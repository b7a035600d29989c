/*
 * Shared default dispatcher backed by an ExecutorDispatcher sized from SchedulerConstants; it
 * cannot be closed.
 */
package dispatch.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.checkParallelism
import kotlinx.coroutines.internal.namedOrThis

internal object DefaultDispatcher : ExecutorDispatcher(
    corePoolSize = SchedulerConstants.CORE_POOL_SIZE,
    maxPoolSize = SchedulerConstants.MAX_POOL_SIZE,
    idleWorkerKeepAliveNs = SchedulerConstants.IDLE_WORKER_KEEP_ALIVE_NS,
    schedulerName = SchedulerConstants.DEFAULT_SCHEDULER_NAME
) {
    override fun close(): Nothing = throw UnsupportedOperationException("Dispatchers.Default cannot be closed")

    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        parallelism.checkParallelism()
        // A limit at or above the core pool size adds no restriction, so the dispatcher itself is
        // returned, named when a name is given.
        if (parallelism >= SchedulerConstants.CORE_POOL_SIZE) return namedOrThis(name)
        return super.limitedParallelism(parallelism, name)
    }

    override fun toString(): String = "Dispatchers.Default"
}
