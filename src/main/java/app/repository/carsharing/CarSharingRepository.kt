/*
 * Contract for car sharing station data: an in-memory selected station, plus suspend calls that
 * fetch the search form and the stations near a point for a rental window, each wrapped in Result.
 */
package app.repository.carsharing

import app.carsharing.model.CarsharingStation
import app.carsharing.model.CarsharingStationSearchForm
import com.calberio.core.utilities.result.Result
import maps.LatLng2
import java.util.Date

interface CarSharingRepository {
    fun setSelectedStation(selectedStation: CarsharingStation)

    fun getSelectedStation(): CarsharingStation?

    suspend fun getCarSharingStations(
        latLng: LatLng2,
        startDate: Date,
        endDate: Date
    ): Result<List<CarsharingStation>>

    suspend fun getCarSharingStationsSearchForm(): Result<CarsharingStationSearchForm>
}
