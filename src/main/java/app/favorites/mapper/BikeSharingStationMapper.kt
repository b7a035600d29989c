package app.favorites.mapper

import com.`is`.android.favorites.repository.local.db.entity.BikeSharingStationEntity
import transit.schedule.DepartureResponse.BikeSharingStation

/**
 * The caller supplies order; it is the only stored field not taken from the station.
 */
fun BikeSharingStation.toEntity(order: Int): BikeSharingStationEntity =
    BikeSharingStationEntity(
        id = id,
        position = position,
        name = name,
        code = code,
        provider = provider,
        order = order
    )

/**
 * Order is not carried back, and every restored station comes back enabled.
 */
fun BikeSharingStationEntity.toDomain(): BikeSharingStation {
    return BikeSharingStation(
        id = id,
        position = position,
        name = name,
        code = code,
        provider = provider,
        enabled = true
    )
}
