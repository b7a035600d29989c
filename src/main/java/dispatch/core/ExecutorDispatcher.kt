/*
 * Coroutine dispatcher that runs every block on one CoroutineScheduler built from the
 * constructor's pool settings. Dispatch submits blocks plainly, yields submit them as tail
 * dispatches, and enqueue passes the task-context and fairness flags straight to the scheduler.
 */
package dispatch.core

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

internal abstract class ExecutorDispatcher(
    val corePoolSize: Int,
    val maxPoolSize: Int,
    val idleWorkerKeepAliveNs: Long,
    val schedulerName: String
) : ExecutorCoroutineDispatcher() {
    /**
     * Created during construction from the values passed to the constructor.
     */
    private var scheduler = createExecutor()

    override val executor: Executor
        get() = scheduler

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, tailDispatch = true)
    }

    fun createExecutor(): CoroutineScheduler {
        return CoroutineScheduler(
            corePoolSize = corePoolSize,
            maxPoolSize = maxPoolSize,
            idleWorkerKeepAliveNs = idleWorkerKeepAliveNs,
            schedulerName = schedulerName
        )
    }

    /**
     * Lets other dispatchers submit work to this scheduler with their own flags.
     */
    fun enqueue(block: Runnable, context: Boolean, fair: Boolean) {
        scheduler.dispatch(block, context, fair)
    }
}
