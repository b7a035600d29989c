/*
 * Builds the detail view of one vehicle at a car-sharing station. The station is read only from
 * the proximity repository, so it has to be there already. The station's operator is resolved to a
 * brand from the current network. The vehicle's actions are split by type into one primary action,
 * a list of secondary actions and one info action.
 */
package app.usecases

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import app.placedetail.DetailInfoItem
import app.placedetail.ItemDetailInfo
import app.proximity2.ProximityRepository
import app.resources6.StringIds
import app.text.TextValue
import app.text.Action
import transit.schedule.DepartureResponse.CarSharingStation

class GetProximityCarStationDetailUseCase(
    private val repository: ProximityRepository?,
    private val networkManager: AppNetworkManager
) {
    /**
     * Read on each access, so it follows the network manager's current network.
     */
    val brands: Map<String, AppNetwork.Operator>
        get() = networkManager.network.brands

    fun getCarStationDetail(proximityItemId: String, itemId: String): ItemDetailInfo {

        // A null repository, an unknown id or a place that is not a car station all end in
        // NullPointerException.
        val station = (repository?.findProximityById(proximityItemId)?.place
            as? CarSharingStation)
            ?: throw NullPointerException()

        val vehicle = station
            .vehicles
            .firstOrNull { it.id == itemId }
            ?: throw NullPointerException()

        val id = vehicle.id
        // Throws when the station's operator id has no entry in the brand map.
        val carBrand = brands[station.operatorId]!!
        val position = station.latLng

        // Address and fuel rows appear only when present, and the model row always comes last, so
        // the list holds one to three rows.
        val items = buildList<DetailInfoItem> {
            station.address?.let {
                add(DetailInfoItem(TextValue(StringIds.addressLabel), value = TextValue(it)))
            }
            vehicle.fuel?.let {
                add(DetailInfoItem(TextValue(StringIds.fuelLabel), value = TextValue(it)))
            }
            add(DetailInfoItem(TextValue(StringIds.modelLabel), value = TextValue(vehicle.model)))
        }.toList()


        val description = vehicle.description
        // Only the first PRIMARY and the first TERTIARY action are used, while every SECONDARY
        // action is kept in order.
        val primaryAction = vehicle.actions.firstOrNull { it.type == Action.ActionType.PRIMARY }
        val supplementaryActions = vehicle.actions.filter { it.type == Action.ActionType.SECONDARY }
        val secondaryActions = supplementaryActions.map { it }
        val infoButtonAction = vehicle.actions.firstOrNull { it.type == Action.ActionType.TERTIARY }

        // itemId is the vehicle's id, not the proximity item's id.
        return ItemDetailInfo(
            itemId = id,
            detailedDescription = description,
            brand = carBrand,
            latLng = position,
            infoList = items,
            primaryAction = primaryAction,
            secondaryActions = secondaryActions,
            infoAction = infoButtonAction
        )
    }
}
