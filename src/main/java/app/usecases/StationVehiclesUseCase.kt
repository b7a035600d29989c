/*
 * Turns the lines of a cached stop into vehicle details for display. loadStationVehicles looks the
 * item up in the repository's area proximity cache and numbers each line from 1. toVehicleDetail
 * then translates each line's mode, capabilities and directions into string, colour and icon
 * resource ids. The result is always Success, and it is an empty list when nothing usable is
 * cached.
 */
package app.usecases

import com.calberio.core.utilities.result.Result
import app.proximity2.ProximityRepository
import app.resources6.BikeResIds
import app.resources6.StringIds2
import transit.schedule.DepartureResponse
import app.resources4.ColorIds
import vehicles.VehicleDetail

internal class StationVehiclesUseCase(
    val repository: ProximityRepository
) {
    /**
     * An unknown id, or a place that is not a Stop, gives an empty list rather than an error; a
     * stop with three lines yields the titles 1, 2 and 3.
     */
    fun loadStationVehicles(itemId: String): Result<List<VehicleDetail>> =
        Result.Success(
            (repository.findAreaProximityById(itemId)?.place as? DepartureResponse.Stop)
                ?.lines
                ?.mapIndexed { index, vehicle -> vehicle.toVehicleDetail(index + 1) }
                ?: listOf()
        )

    /**
     * Declared inside the class, so this conversion can only be reached through an instance of it.
     */
    fun DepartureResponse.Stop.Line.toVehicleDetail(number: Int): VehicleDetail {
        // These when expressions list every enum value without an else branch, so a new value must
        // be mapped here before the code compiles.
        val statusStringRes = when (this.type) {
            DepartureResponse.Stop.Line.Mode.AVAILABLE -> StringIds2.vehicle_status_available
            DepartureResponse.Stop.Line.Mode.CHARGING -> StringIds2.vehicle_status_charging
            DepartureResponse.Stop.Line.Mode.UNKNOWN -> StringIds2.vehicle_status_unknown
            DepartureResponse.Stop.Line.Mode.REMOVED -> StringIds2.vehicle_status_removed
            DepartureResponse.Stop.Line.Mode.INOPERATIVE -> StringIds2.vehicle_status_inoperative
        }
        // Only AVAILABLE gets the available colour; charging, removed, inoperative and unknown
        // lines all share the unavailable colour.
        val statusColorRes = when (this.type) {
            DepartureResponse.Stop.Line.Mode.AVAILABLE -> ColorIds.status_available
            else -> ColorIds.status_unavailable
        }
        // Converting to a set drops repeated capabilities, so a line that lists RFID_READER twice
        // gets one feature entry.
        val featuresStringRes = this.capabilities.map { feature ->
            when (feature) {
                DepartureResponse.Stop.Line.Kind.RFID_READER -> StringIds2.feature_rfid_reader
                DepartureResponse.Stop.Line.Kind.REMOTE_START_STOP_CAPABLE -> StringIds2.feature_remote_start_stop
            }
        }.toSet()
        // Each direction becomes one connector, with the icon and the label chosen separately from
        // the same standard.
        val connectorsDetail = this.directions.map { connector ->
            val iconRes = when (connector.standard) {
                DepartureResponse.Stop.Line.Direction.Standard.DOMESTIC_E -> BikeResIds.connector_domestic_e
                DepartureResponse.Stop.Line.Direction.Standard.IEC_62196_T2 -> BikeResIds.connector_iec_62196_t2
                DepartureResponse.Stop.Line.Direction.Standard.IEC_62196_T3A -> BikeResIds.connector_iec_62196_t3a
                DepartureResponse.Stop.Line.Direction.Standard.CHADEMO -> BikeResIds.connector_chademo
                DepartureResponse.Stop.Line.Direction.Standard.COMBO -> BikeResIds.connector_combo
            }
            val textRes = when (connector.standard) {
                DepartureResponse.Stop.Line.Direction.Standard.DOMESTIC_E -> StringIds2.connector_type_domestic_e
                DepartureResponse.Stop.Line.Direction.Standard.IEC_62196_T2 -> StringIds2.connector_type_iec_62196_t2
                DepartureResponse.Stop.Line.Direction.Standard.IEC_62196_T3A -> StringIds2.connector_type_iec_62196_t3a
                DepartureResponse.Stop.Line.Direction.Standard.CHADEMO -> StringIds2.connector_type_chademo
                DepartureResponse.Stop.Line.Direction.Standard.COMBO -> StringIds2.connector_type_combo
            }
            // The power type only selects the phase label; the numeric power value is passed on
            // unchanged.
            val phaseTextRes = when (connector.powerType) {
                DepartureResponse.Stop.Line.Direction.PowerType.AC_1_PHASE -> StringIds2.connector_ac_1_phase
                DepartureResponse.Stop.Line.Direction.PowerType.AC_3_PHASE -> StringIds2.connector_ac_3_phase
            }
            VehicleDetail.Connector(
                iconRes,
                textRes,
                connector.power,
                phaseTextRes
            )
        }
        // The title is the position number, not the line id, which is kept separately as id.
        return VehicleDetail(
            id = this.id,
            title = number.toString(),
            statusStringRes = statusStringRes,
            statusColorRes = statusColorRes,
            features = featuresStringRes,
            connectors = connectorsDetail
        )
    }

}
