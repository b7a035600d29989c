/*
 * Reads, removes and saves favourite bike-sharing stations by id; the station Flow may emit null,
 * and removal and saving report through Result.
 */
package app.favorites.domain

import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import transit.schedule.DepartureResponse.BikeSharingStation

/**
 * The bike sharing stations saved as favourites.
 */
interface PointOfMobilityRepository {
    fun bikeSharingStation(id: String): Flow<BikeSharingStation?>

    suspend fun deleteBikeSharingStation(id: String): Result<Unit>

    suspend fun addBikeSharingStation(station: BikeSharingStation): Result<Unit>
}
