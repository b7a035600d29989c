package com.calberio.maas.domain.carsharing

import com.calberio.core.utilities.result.Result
import com.calberio.maps.model.LatLng
import com.calberio.model.maas.data.carsharing.CarSharingStation
import com.calberio.repository.maas.data.carsharing.CarSharingRepository

import java.util.Date

class GetCarSharingStationsUseCase(private val repository: CarSharingRepository) {

    suspend operator fun invoke(
        latLng: LatLng?, startDate: Date?, endDate: Date?
    ): Result<List<CarSharingStation>> {
        // Null location or dates are passed on as given; errors are returned unchanged and success
        // data is rewrapped unchanged.
        return when (val result = repository.getCarSharingStations(
            latLng, startDate, endDate
        )) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data)
        }
    }
}
