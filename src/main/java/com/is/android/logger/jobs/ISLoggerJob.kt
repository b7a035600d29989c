/*
 * Runs as a periodic background worker that uploads stored log events. doWork reads every event
 * from the DAO, gives an empty level the value INFO and keeps the first 20. It wraps those events
 * with the injected device info in one batch and posts it under the network manager's id. Only
 * after a successful response are those events marked as sent. The companion builds the 15-minute
 * request, which needs a network connection.
 */
package com.`is`.android.logger.jobs

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.logger.models.copy
import com.`is`.android.logger.services.ISLoggerService
import dao.EventDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.logging.DeviceInfo
import app.logging.EventBatch
import java.util.concurrent.TimeUnit

class ISLoggerJob(appContext: Context, parameters: WorkerParameters) :
    CoroutineWorker(appContext, parameters), KoinComponent {

    /**
     * Injected lazily through Koin, like the three fields below, so the Koin graph must define
     * each of them before the worker runs.
     */
    private val buffer: DeviceInfo by inject()
    private val eventDao: EventDao by inject()
    private val service: ISLoggerService by inject()
    private val networkManager: AppNetworkManager by inject()

    override suspend fun doWork(): Result {
        // Defaulting runs before take, so every loaded event is checked, but only the first 20 are
        // sent; for example, 35 loaded events yield a batch of 20.
        val events = withContext(Dispatchers.IO) {
            eventDao.getAll()
                .map { event ->
                    if (event.level.isEmpty()) {
                        event.copy(level = "INFO") // Default level if empty
                    } else {
                        event
                    }
                }
                .take(20)
        }

        // An empty result reports failure, not success, and puts a reason in the output data.
        if (events.isEmpty()) {
            return Result.failure(Data.Builder().putString("reason", "no events to send").build())
        }

        val eventBatch = EventBatch(deviceInfo = buffer, events = events)

        val response = withContext(Dispatchers.IO) {
            service.log(networkManager.id, eventBatch)
        }

        // Returns before markAsSent, so a failed upload leaves the events unmarked.
        if (!response.isSuccessful) {
            return Result.failure(Data.Builder().putString("reason", "network call failed").build())
        }

        withContext(Dispatchers.IO) {
            // Receives the batch list, which holds the INFO-defaulted copies rather than the rows
            // as loaded.
            eventDao.markAsSent(events)
        }

        return Result.success()
    }

    companion object {
        fun buildPeriodicWorkRequest(): PeriodicWorkRequest {
            // Work runs only while a network connection is available.
            val builder =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

            // 900 seconds gives a 15-minute repeat interval, matching the period tag.
            return PeriodicWorkRequest.Builder(
                ISLoggerJob::class.java,
                900L,
                TimeUnit.SECONDS
            )
                .addTag("name:ISLoggerJob")
                .addTag("period:15m")
                .addTag("backoff:exponential,45m")
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    45L, // Backoff delay in minutes
                    TimeUnit.MINUTES
                )
                .setConstraints(builder)
                .build()
        }
    }
}
