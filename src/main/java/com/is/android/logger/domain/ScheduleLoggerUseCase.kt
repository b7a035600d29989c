/*
 * Schedules ISLoggerJob's periodic request with WorkManager under one unique work name.
 */
package com.`is`.android.logger.domain

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import app.log.remote.Action
import com.`is`.android.logger.jobs.ISLoggerJob

class ScheduleLoggerUseCase constructor(
    private val workManager: WorkManager
) : Action {

    override operator fun invoke() {
        // REPLACE cancels any existing work with this name and enqueues the new request.
        workManager.enqueueUniquePeriodicWork(
            "is_logger_job",
            ExistingPeriodicWorkPolicy.REPLACE,
            ISLoggerJob.buildPeriodicWorkRequest()
        )
    }

}
