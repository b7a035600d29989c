/*
 * Serves bike-sharing favorites from a DAO. Reads return a Flow that converts each entity to the
 * domain type. Writes run on Dispatchers.IO and turn any thrown error into Result.Error instead of
 * letting it propagate.
 */
package app.favorites.repository

import app.favorites.dao.BikeSharingStationDao
import app.favorites.domain.PointOfMobilityRepository
import app.favorites.mapper.toDomain
import app.favorites.mapper.toEntity
import logging.Logger2 as Logger
import transit.schedule.DepartureResponse.BikeSharingStation
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class DefaultFavoritesPointOfMobilityRepository(
    val bikeSharingStationDao: BikeSharingStationDao
) : PointOfMobilityRepository {
    override fun bikeSharingStation(id: String): Flow<BikeSharingStation?> {
        return bikeSharingStationDao.observeStation(id).map { it?.toDomain() }
    }

    override suspend fun deleteBikeSharingStation(id: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                // One DAO call both removes the station and reorders the remaining rows; a failure
                // is logged before it is wrapped.
                bikeSharingStationDao.deleteAndReorder(id)
                Result.Success(Unit)
            } catch (t: Throwable) {
                Logger.error(t)
                Result.Error(t)
            }
        }
    }

    override suspend fun addBikeSharingStation(station: BikeSharingStation): Result<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                // Passes 0 to toEntity; where the new row lands among stored stations is left to
                // the DAO's addAndPush.
                bikeSharingStationDao.addAndPush(station.toEntity(0))
                Result.Success(Unit)
            } catch (t: Throwable) {
                Result.Error(t)
            }
        }
    }

}
