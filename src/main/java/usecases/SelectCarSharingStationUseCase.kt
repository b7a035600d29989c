package usecases

import app.carsharing.model.CarsharingStation
import app.repository.carsharing.CarSharingRepository

/** Keeps the car-sharing station the user picked on the map as the repository's selected one. */
class SelectCarSharingStationUseCase(private val repository: CarSharingRepository) {

    operator fun invoke(station: CarsharingStation) = repository.setSelectedStation(station)
}
