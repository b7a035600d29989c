package commonservices

import java.util.concurrent.Executor

/**
 * Hands out the executor that runs task listeners on the main thread.
 */
interface MainExecutorProvider {
    fun getMainThreadExecutor(): Executor
}
