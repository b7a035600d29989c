/*
 * Runs the tram favorite migration as a WorkManager coroutine job, with the use case injected
 * lazily from Koin.
 */
package com.`is`.android.domain.favorites

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.favorites.MigrateTramFavoriteUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MigrateTramFavoriteWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams), KoinComponent {
    private val migrator: MigrateTramFavoriteUseCase by inject()

    override suspend fun doWork(): Result {
        return try {
            migrator.migrate()
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
