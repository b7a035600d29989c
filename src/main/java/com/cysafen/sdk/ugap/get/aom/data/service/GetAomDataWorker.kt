/*
 * Schedules and runs a periodic WorkManager job that calls GetAomDataService, and makes the period
 * longer the longer ago configure() was last called. configure() records lastConfigured and then
 * enqueues one unique periodic request named TAG. Each doWork run recomputes the interval from
 * that timestamp and, when it differs from lastTimeInterval, cancels and re-enqueues the request
 * with the new period. Both timestamps live in the companion object, so they exist only in process
 * memory and start as null in a fresh process.
 */
package com.cysafen.sdk.ugap.get.aom.data.service

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import java.util.Date
import java.util.concurrent.TimeUnit

class GetAomDataWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {

        /**
         * Reference point for the age that timeInterval() measures; configure() resets it, and
         * timeInterval() sets it to now if it is still null.
         */
        var lastConfigured: Date? = null
        var lastTimeInterval: Long? = null

        const val TAG = "GetAomDataWorker"

        private fun enqueue() {
            UGAPLogger.info("configure GetAomDataWorker")
            // Kept so that doWork can tell when the computed period has moved into a different
            // tier.
            lastTimeInterval = timeInterval()
            UGAPLogger.info("timeInterval is now ${TimeUnit.MILLISECONDS.toSeconds(lastTimeInterval!!)} seconds")
            val periodicWork = PeriodicWorkRequest.Builder(
                GetAomDataWorker::class.java,
                lastTimeInterval!!,
                TimeUnit.MILLISECONDS
            )
                .build()

            WorkManager
                .getInstance()
                .enqueueUniquePeriodicWork(
                    TAG,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    periodicWork
                )
            UGAPLogger.info("$TAG configured")
        }

        /**
         * The longer ago the worker was configured, the less often it runs.
         */
        private fun timeInterval(): Long {
            // With no configure() call in this process, the age starts at zero, so the first
            // period is 15 minutes.
            if (lastConfigured == null)
                lastConfigured = Date()
            val diff = Date().time - lastConfigured!!.time
            // TimeUnit.convert truncates. For example, an age of 36 hours is not under 24 hours
            // but is 1 day, which is under 2, so the period is 1 hour. An age of 10 days gives 1
            // day.
            return if (TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS) < 24) {
                TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES)
            } else if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) < 2) {
                TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS)
            } else if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) < 7) {
                TimeUnit.MILLISECONDS.convert(3, TimeUnit.HOURS)
            } else if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) < 30) {
                TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
            } else {
                TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS)
            }
        }

        fun configure() {
            lastConfigured = Date()
            enqueue()
        }
    }

    override fun doWork(): Result {
        // The interval is only compared when one was recorded in this process; otherwise the
        // existing schedule is left as it is.
        if (lastTimeInterval != null) {
            val timeInterval = timeInterval()
            if (timeInterval != lastTimeInterval) {
                // Stops only this worker's unique request before enqueueing the new period.
                WorkManager.getInstance().cancelUniqueWork(TAG)
                enqueue()
            }
        }
        UGAPLogger.info("$TAG doWork")
        try {
            // Result.success is returned once the GetAomDataService constructor returns without
            // throwing; the two callbacks only log the outcome.
            GetAomDataService({
                UGAPLogger.info("$TAG Aom Data Updated Successfully")
            }, {
                UGAPLogger.info("$TAG Aom Data Update Failed : ${it.name}")
            })
            return Result.success()
        } catch (ex: Exception) {
            UGAPLogger.info("$TAG Aom Data Update Failed with exception : ${ex.localizedMessage}")
            return Result.failure()
        }
    }
}
