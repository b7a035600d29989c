/*
 * Schedules a one-time background migration of tram favorites through WorkManager.
 */
package app.favorites

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.`is`.android.domain.favorites.MigrateTramFavoriteWorker

/**
 * Enqueues [MigrateTramFavoriteWorker] as unique work, run once a network connection is available.
 */
fun enqueueTramFavoriteMigration(context: Context) {
    val workRequest = OneTimeWorkRequest.Builder(MigrateTramFavoriteWorker::class.java)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .build()

    // With KEEP, enqueueing while work with this name is still pending or running leaves that work
    // in place and drops the new request.
    WorkManager.getInstance(context).enqueueUniqueWork(
        "tram_favorite_migration",
        ExistingWorkPolicy.KEEP,
        workRequest
    )
}
