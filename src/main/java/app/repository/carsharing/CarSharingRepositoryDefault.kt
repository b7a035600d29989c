/*
 * Implements CarSharingRepository on top of CarsharingRemoteDataSource. Each fetch forwards an
 * Error unchanged and maps a successful response into domain models. The selected station lives
 * only in this instance's field.
 */
package app.repository.carsharing

import app.booking.response.CarsharingStationSearchFormResponse
import app.booking.response.CarsharingStationSearchResponse
import app.booking.response.toCarsharingStation
import app.booking.response.toSearchForm
import app.carsharing.model.CarsharingStation
import app.carsharing.model.CarsharingStationSearchForm
import app.util.formatIsoOffset
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import logging.Logger2
import maps.LatLng2
import java.util.Date

class CarSharingRepositoryDefault(
    private val appNetworkManager: AppNetworkManager,
    private val remote: CarsharingRemoteDataSource
) : CarSharingRepository {

    /**
     * Null until setSelectedStation is called; each call replaces the previous station.
     */
    private var currentStation: CarsharingStation? = null

    override fun setSelectedStation(selectedStation: CarsharingStation) {
        currentStation = selectedStation
    }

    override fun getSelectedStation(): CarsharingStation? = currentStation

    override suspend fun getCarSharingStations(
        latLng: LatLng2,
        startDate: Date,
        endDate: Date
    ): Result<List<CarsharingStation>> {

        val result = remote.getCarsharingStations(
            latLng.latitude,
            latLng.longitude,
            startDate.formatIsoOffset(),
            endDate.formatIsoOffset()
        )
        // An Error passes straight to the caller; anything else is treated as Success below.
        if (result is Result.Error) return result
        val carSharingSearchResponse = (result as Result.Success<CarsharingStationSearchResponse>).data

        return Result.Success(
            carSharingSearchResponse.stations.mapNotNull { carSharingStationResponse ->
                try {
                    carSharingStationResponse.toCarsharingStation(
                        appNetworkManager.network.brands,
                        carSharingSearchResponse.searchParameters?.startDate ?: Date(),
                        carSharingSearchResponse.searchParameters?.endDate ?: Date()
                    )
                } catch (e: Exception) {
                    // The failed station is logged with its response class name as tag, or
                    // "Unknown" when simpleName is null.
                    Logger2.log(
                        CarsharingStationSearchResponse.StationResponse::class.simpleName ?: "Unknown",
                        carSharingStationResponse,
                        Exception(e)
                    )
                    null
                }
            }
        )
    }

    override suspend fun getCarSharingStationsSearchForm(): Result<CarsharingStationSearchForm> {
        val result = remote.getCarsharingStationsForm()
        if (result is Result.Error) return result
        val carsharingStationSearchFormResponse =
            (result as Result.Success<CarsharingStationSearchFormResponse>).data
        // Exceptions thrown by toSearchForm are not caught here and reach the caller.
        return Result.Success(carsharingStationSearchFormResponse.toSearchForm())
    }
}
