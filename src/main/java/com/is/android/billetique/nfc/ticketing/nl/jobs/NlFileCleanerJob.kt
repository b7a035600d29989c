/*
 * A WorkManager coroutine worker that deletes files in the NlDocumentDownloaderService documents
 * directory once their last access time is more than 90 days old. It reports success in every
 * case.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.jobs

import android.content.Context
import android.system.Os
import android.system.StructStat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.`is`.android.billetique.nfc.ticketing.nl.bills.NlDocumentDownloaderService
import java.util.Date

class NlFileCleanerJob(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {

        // When there is no directory there is nothing to clean, so the work still counts as
        // successful.
        val directory = NlDocumentDownloaderService.getDocumentsDirectory(appContext) ?: return Result.success()

        val nowInMillis = Date().time
        directory.listFiles()?.forEach { file ->
            val stats: StructStat = Os.lstat(file.absolutePath)
            val lastAccessed = stats.st_atime * 1000L // Convert to milliseconds

            // Delete files not accessed for more than 90 days
            if (nowInMillis - lastAccessed > 90L * 24 * 60 * 60 * 1000) {
                // The limit is 7,776,000,000 ms. The boolean returned by delete is ignored, so a
                // file that fails to delete is simply seen again on a later run.
                file.delete()
            }
        }

        return Result.success()
    }
}
