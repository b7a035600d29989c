/*
 * Fetches the car-sharing station search form from the repository, returning it as a Result.
 */
package com.calberio.maas.domain.carsharing

import com.calberio.core.utilities.result.Result
import app.carsharing.model.CarsharingStationSearchForm
import app.repository.carsharing.CarSharingRepository

class GetCarSharingStationsSearchFormUseCase(private val repository: CarSharingRepository) {

    suspend operator fun invoke(): Result<CarsharingStationSearchForm> {
        // Errors pass through unchanged; success data is rewrapped in a new Success.
        return when (val result = repository.getCarSharingStationsSearchForm()) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data)
        }
    }
}
