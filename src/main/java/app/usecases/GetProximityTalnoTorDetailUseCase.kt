/*
 * Builds the detail data for one scooter. It finds the scooter's station through a chain of cache
 * and fetch fallbacks and picks the scooter by id. It then turns battery, status and availability
 * into info rows and takes the operator brand from the current network. A missing station, scooter
 * or brand surfaces as a NullPointerException.
 */
package app.usecases

import app.action.Action
import android.content.res.Resources
import proximity.clustering.Proximity
import com.calberio.core.utilities.result.getOrNull
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import app.departures.DepartureRepository
import app.placedetail.DetailInfoItem
import app.placedetail.ItemDetailInfo
import places.fetch
import app.proximity2.ProximityRepository
import app.resources6.StringIds2
import transit.schedule.DepartureResponse
import text.TextValue

internal class GetProximityTalnoTorDetailUseCase(
    private val repository: ProximityRepository?,
    private val placeRepository: DepartureRepository,
    private val networkManager: AppNetworkManager,
    private val resources: Resources
) {

    /**
     * This is read from the network manager on every access, so it reflects whichever network is
     * current at call time.
     */
    val brands: Map<String, AppNetwork.Operator>
        get() {
            return networkManager.network.brands
        }

    suspend operator fun invoke(proximityItemId: String, itemId: String): ItemDetailInfo {

        // Cached proximity item first, then the station fetched by its own id, then by the vehicle id (cached afterwards)
        val scooterStation = repository?.findProximityById(proximityItemId)?.place as? DepartureResponse.ScooterStation
            ?: runCatching {
                // If the fetch returns a result of another type, the cast throws; runCatching
                // turns that, or any fetch failure, into null so the next fallback runs.
                placeRepository.source().fetch(proximityItemId).getOrNull() as DepartureResponse.ScooterStation?
            }.getOrNull()
            ?: runCatching {
                // Only a station found through this last fallback reaches the also block, and a
                // null distance is stored as 0.
                placeRepository.source().fetch(itemId).getOrNull() as DepartureResponse.ScooterStation?
            }.getOrNull()
            ?.also { scooter -> repository?.addProximityItem(Proximity.Place(scooter.distance ?: 0, scooter)) }

        // This throws when no station was found or when none of its scooters has an id equal to
        // itemId.
        val scooter =
            scooterStation?.scooters?.firstOrNull { scooter -> scooter.id == itemId } ?: throw NullPointerException()

        // A missing level shows as 0%; a level of 85 gives 85%.
        val battery = "${scooter.batteryLevel ?: 0}%"

        val infoList = mutableListOf<DetailInfoItem>()
        infoList += DetailInfoItem(title = TextValue(StringIds2.scooter_battery), value = TextValue(battery))

        // These three statuses have no text of their own and fall back to the default status
        // string below.
        val scooterStatusRes = when (scooter.status) {
            DepartureResponse.ScooterStation.Scooter.Status.DISCONNECTED,
            DepartureResponse.ScooterStation.Scooter.Status.IN_ERROR,
            DepartureResponse.ScooterStation.Scooter.Status.UNKNOWN -> null

            DepartureResponse.ScooterStation.Scooter.Status.MAINTENANCE -> StringIds2.status_maintenance
            DepartureResponse.ScooterStation.Scooter.Status.VEHICLE_AVAILABLE -> StringIds2.status_vehicle_available
            DepartureResponse.ScooterStation.Scooter.Status.DOCK_AVAILABLE -> StringIds2.status_dock_available
        }
        infoList += DetailInfoItem(
            title = TextValue(StringIds2.scooter_status),
            value = TextValue(resources.getString(scooterStatusRes ?: StringIds2.scooter_status_default))
        )

        // A null availability matches the else branch, so no availability row is added.
        scooter.isAvailable.let { isAvailable ->
            val availableRes = when (isAvailable) {
                true -> StringIds2.scooter_available
                false -> StringIds2.scooter_unavailable
                else -> null
            }

            availableRes?.let { infoList += DetailInfoItem(title = TextValue(StringIds2.scooter_availability), value = TextValue(it)) }
        }

        // The station cannot be null here because the scooter lookup above would already have
        // thrown; the map lookup throws when the station's network id has no entry in brands.
        val brand = brands[scooterStation!!.networkId]!!

        // The description joins the model label and the model with a space. The primary and info
        // actions take the first action of their type, and the secondary actions keep every match
        // in order.
        return ItemDetailInfo(
            itemId = scooter.reference,
            name = scooter.description ?: "",
            description = TextValue(resources.getString(StringIds2.scooter_model) + " " + scooter.model),
            brand = brand,
            latLng = scooterStation.latLng,
            infoList = infoList,
            primaryAction = scooter.actions.find { it.type == Action.ActionType.PRIMARY },
            secondaryActions = scooter.actions.filter { it.type == Action.ActionType.SECONDARY }.toMutableList(),
            infoAction = scooter.actions.find { it.type == Action.ActionType.TERTIARY }
        )
    }
}
