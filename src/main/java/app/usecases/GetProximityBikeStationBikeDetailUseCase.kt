/*
 * Builds an ItemDetailInfo for one bike at a bike-sharing station. The station is looked up in the
 * proximity repository by proximityItemId. If it is not found there, it is read from the departure
 * repository's alert-info store by itemId and then cached into proximity. The bike whose id is
 * itemId is then mapped into labels, three info rows and actions grouped by type.
 */
package app.usecases

import android.content.res.Resources
import app.action.Action
import app.departures.DepartureRepository
import app.placedetail.DetailInfoItem
import app.placedetail.ItemDetailInfo
import app.places.Place.BikeSharingStation
import app.proximity2.ProximityRepository
import app.resources6.StringIds
import app.textcontext.TextValue
import com.calberio.core.utilities.result.getOrNull
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import proximity.clustering.Proximity
import org.mobilenativefoundation.store.store5.impl.extensions.get

class GetProximityBikeStationBikeDetailUseCase(
    private val repository: ProximityRepository?,
    private val placeRepository: DepartureRepository,
    private val networkManager: AppNetworkManager,
    private val resources: Resources
) {
    private fun getOperators(): Map<String, AppNetwork.Operator> {
        return networkManager.network.brands
    }

    suspend operator fun invoke(
        proximityItemId: String,
        itemId: String
    ): ItemDetailInfo {
        // Each of these cases ends in a NullPointerException: a missing or non-station proximity
        // entry, or a store read that throws or yields no station. A null repository skips both
        // the lookup and the caching.
        val bikeStation =
            (repository?.findAreaProximityById(proximityItemId)?.place as? BikeSharingStation)
                ?: kotlin.runCatching {
                    placeRepository.getAlertInfos()
                        .get(itemId)
                        .getOrNull() as? BikeSharingStation
                }.getOrNull()?.also {
                    // The station is stored with distance 0 when it carries no distance.
                    repository?.addProximityItem(Proximity.ProximityPlace(it.distance ?: 0, it))
                }
                ?: throw NullPointerException()
        // itemId serves both as the store key and as the bike id. A station without that bike also
        // throws.
        val bike = bikeStation.bikes?.firstOrNull { it.id == itemId } ?: throw NullPointerException()
        // A missing name or code becomes an empty string. The operator lookup throws if operatorId
        // is not among the network brands. A battery level of 45 shows as 45%, and a missing one
        // as 0%. A featureEnabled of false or null gives the No label. Secondary actions keep
        // every match, while primary and tertiary take only the first.
        return ItemDetailInfo(
            id = bike.name ?: "",
            code = bike.code ?: "",
            message = TextValue(resources.getString(StringIds.bikeNumberLabel) + " " + bike.number),
            operator = getOperators()[bikeStation.operatorId]!!,
            component = bikeStation.latLng,
            infos = listOf(
                DetailInfoItem(
                    label = TextValue(StringIds.batteryLevelLabel),
                    value = TextValue(
                        bike.batteryLevel
                            ?.let { "$it%" } ?: "0%"
                    )
                ),
                DetailInfoItem(
                    label = TextValue(StringIds.statusLabel),
                    value = TextValue(
                        resources.getString(
                            when (bike.status) {
                                // Any other status, null included, maps to the unknown label.
                                BikeSharingStation.Bike.BikeType.DOCK_AVAILABLE -> StringIds.statusDockAvailable
                                BikeSharingStation.Bike.BikeType.MAINTENANCE -> StringIds.statusMaintenance
                                BikeSharingStation.Bike.BikeType.BIKE_AVAILABLE -> StringIds.statusBikeAvailable
                                BikeSharingStation.Bike.BikeType.BIKE_BOOKED -> StringIds.statusBikeBooked
                                BikeSharingStation.Bike.BikeType.BIKE_DISABLED -> StringIds.statusBikeDisabled
                                else -> StringIds.statusUnknown
                            }
                        )
                    )
                ),
                DetailInfoItem(
                    label = TextValue(StringIds.featureLabel),
                    value = TextValue(if (bike.featureEnabled != true) StringIds.featureNo else StringIds.featureYes)
                ),
            ),
            primaryAction = bike.actions.firstOrNull { it.type == Action.ActionType.PRIMARY },
            secondaryAction = bike.actions.filter { it.type == Action.ActionType.SECONDARY },
            tertiaryAction = bike.actions.firstOrNull { it.type == Action.ActionType.TERTIARY },
        )
    }
}
