package app.transport

import com.calberio.model.core.data.network.AppNetwork
import maps.LatLng2

/** The zones an operator publishes (parking, no-riding, speed limits...), each with its shape. */
data class BrandZones(
    val brand: AppNetwork.Operator,
    val zones: List<BrandZone>,
) {
    data class BrandZone(
        val id: String,
        val style: ZoneStyle,
        val geometries: List<List<LatLng2>>,
    ) {
        data class ZoneStyle(
            val color: String,
            val zoneType: ZoneType,
        )

        /** The zone types as the server names them. */
        enum class ZoneType {
            OPERATING,
            FORCED_PARKING,
            PREFERENTIAL_PARKING,
            NO_PARKING,
            SPEED_LIMIT,
            NO_RIDING_ZONE,
        }
    }
}
