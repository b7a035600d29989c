/*
 * Background job that asks the injected disruption repository to delete seen disruptions older
 * than seven days, then reports success.
 */
package com.`is`.android.views.disruptions

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.Date
import kotlin.time.Duration.Companion.days
import kotlin.time.DurationUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.disruption.DisruptionRepository

class DisruptionAutocleanWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params), KoinComponent {

    /**
     * Resolved from Koin lazily, so the repository is only looked up on first access inside
     * doWork.
     */
    private val storeLazy = inject<DisruptionRepository>()
    private val store by storeLazy

    private val maxAgeMillis = 7.days.toLong(DurationUnit.MILLISECONDS)

    override suspend fun doWork(): Result {
        store?.run {
            // Cutoff is the current time minus seven days, e.g. 1,000,000,000,000 becomes
            // 999,395,200,000.
            val maxDateMillis = Date().time - maxAgeMillis
            deleteExpiredSeenDisruptions(maxDateMillis)
        }
        // Success is reported once the delete call returns, so no retry is requested.
        return Result.success()
    }

    companion object {}
}
