/*
 * Registers the logger's periodic job as unique work under one fixed name, so invoking it again
 * does not add a second copy.
 */
package app.logger

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import app.log.remote.Action
import com.`is`.android.logger.jobs.ISLoggerJob

class LoggerJobScheduler(private val workManager: WorkManager) : Action {
    override operator fun invoke() {
        // REPLACE means each call cancels any existing work with this name and enqueues a new
        // periodic request.
        workManager.enqueueUniquePeriodicWork(
            "is_logger_job",
            ExistingPeriodicWorkPolicy.REPLACE,
            ISLoggerJob.createPeriodicWorkRequest()
        )
    }
}
