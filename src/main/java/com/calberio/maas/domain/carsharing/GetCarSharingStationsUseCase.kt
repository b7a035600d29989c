package com.calberio.maas.domain.carsharing

import com.calberio.core.utilities.result.Result
import app.carsharing.model.CarsharingStation
import app.repository.carsharing.CarSharingRepository
import maps.LatLng2

import java.util.Date

class GetCarSharingStationsUseCase(private val repository: CarSharingRepository) {

    suspend operator fun invoke(
        latLng: LatLng2, startDate: Date, endDate: Date
    ): Result<List<CarsharingStation>> {
        // The location and dates are passed on as given; errors are returned unchanged and success
        // data is rewrapped unchanged.
        return when (val result = repository.getCarSharingStations(
            latLng, startDate, endDate
        )) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data)
        }
    }
}
