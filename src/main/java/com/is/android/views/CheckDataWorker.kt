package com.`is`.android.views

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.transit.CheckDataRequest
import app.transit.NetworkChange
import app.transit.NetworkElement
import app.usecases.CheckDataUseCase
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import logging.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The "check_data" job that [app.main.MainActivityViewModel] enqueues once the network is loaded:
 * it sends the favourite places and lines to the server's check data service, and removes the
 * favourite lines that the network no longer has. A failed check is retried.
 */
class CheckDataWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {

    private val checkDataUseCase: CheckDataUseCase by inject()
    private val favoritesDatabase: FavoritesDatabase by inject()

    override suspend fun doWork(): Result {
        val places = favoritesDatabase.favoritePlaceDao().getAll().mapNotNull { favorite ->
            val place = favorite.data ?: return@mapNotNull null
            val type = place.type ?: return@mapNotNull null
            NetworkElement.Place(place.id, type.name, favorite.name, place.lat, place.lon)
        }
        val lineDao = favoritesDatabase.lineFavoriteDao()
        val lines = lineDao.getAll().mapNotNull { favorite ->
            val line = favorite.data ?: return@mapNotNull null
            NetworkElement.Line(line.id, "LINE", line.longName, line.operatorId)
        }
        val changes = checkDataUseCase.checkData(CheckDataRequest(places, lines)) ?: return Result.retry()
        changes.filterIsInstance<NetworkChange.Line>()
            .filter { it.toDelete == true }
            .forEach { lineDao.deleteByLineId(it.id) }
        Logger2.debug("check data: ${changes.size} changes")
        return Result.success()
    }
}
