/*
 * Supplies the main-thread executor from the Play services tasks library to code that depends only
 * on MainExecutorProvider.
 */
package app.googleservices

import com.google.android.gms.tasks.TaskExecutors
import commonservices.MainExecutorProvider
import java.util.concurrent.Executor

class MainThreadExecutorProvider : MainExecutorProvider {

    override fun getMainThreadExecutor(): Executor {
        return TaskExecutors.MAIN_THREAD
    }
}
