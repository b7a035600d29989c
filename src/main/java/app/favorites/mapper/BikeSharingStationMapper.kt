package app.favorites.mapper

import com.`is`.android.favorites.repository.local.db.entity.BikeSharingStationEntity
import transit.schedule.DepartureResponse.BikeSharingStation

/**
 * The caller supplies order; it is the only stored field not taken from the station. The operator
 * is stored as the brand, the address as the description.
 */
fun BikeSharingStation.toEntity(order: Int): BikeSharingStationEntity =
    BikeSharingStationEntity(
        id = id,
        latLng = latLng,
        name = name,
        brandId = operatorId,
        description = address,
        order = order
    )

/**
 * Order is not carried back, and every restored station comes back rentable.
 */
fun BikeSharingStationEntity.toDomain(): BikeSharingStation {
    return BikeSharingStation(
        id = id,
        latLng = latLng,
        name = name,
        operatorId = brandId,
        address = description,
        isRentable = true
    )
}
