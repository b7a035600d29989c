/*
 * Maps each vehicle held by the repository to an ItemDetailInfo for display. Each entry gets an
 * optional location info row, a display name, the operator brand from the current network and its
 * actions split by type. A vehicle whose conversion throws is logged and dropped, so the result
 * can be shorter than the repository list.
 */
package app.network.operators

import app.action.Action
import android.content.Context
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import app.placedetail.DetailInfoItem
import app.placedetail.ItemDetailInfo
import logging.Logger2
import app.contextitems.ContextItemsProvider
import app.interaction.repository.VehicleListHolder
import app.maas.booking.StringResources
import text.TextValue
import app.vehicle.Vehicle

/**
 * Provides detail info items for the vehicles of the repository.
 */
class LineDataProvider(
    private val repository: VehicleListHolder,
    private val appNetworkManager: AppNetworkManager
) : ContextItemsProvider {

    /**
     * Returns a list of item detail info for the vehicles in the repository.
     */
    override fun loadItems(context: Context): List<ItemDetailInfo> =
        repository.vehicleItems.mapNotNull { i ->
            try {
                // A non-Vehicle item throws ClassCastException here, and the catch below skips it.
                with(i as Vehicle) {
                    val infos = mutableListOf<DetailInfoItem>()
                    // The info row is added only when there is a location label, but a null
                    // location still fails later at location!!.
                    location?.label?.let {
                        infos.add(DetailInfoItem(title = TextValue(StringResources.locationLabel), value = TextValue(it)))
                    }
                    // A brand X with model Y gives "X Y". If either is missing, name is used and
                    // must be non-null.
                    val name = getName()
                    // Only the first PRIMARY and first TERTIARY action are kept, while all
                    // SECONDARY actions are kept in order. The brandId must exist in the network's
                    // brands map, or the vehicle is dropped.
                    ItemDetailInfo(
                        id,
                        name,
                        description = category?.let { TextValue(it) },
                        latLng = location!!.latLng,
                        brand = brandOperators()[brandId]!!,
                        infoList = infos,
                        primaryAction = typeActions.firstOrNull { it.type == Action.ActionType.PRIMARY },
                        secondaryActions = typeActions.filter { it.type == Action.ActionType.SECONDARY },
                        infoAction = typeActions.firstOrNull { it.type == Action.ActionType.TERTIARY }
                    )
                }
            } catch (e: Exception) {
                // Wrapping in a new Exception keeps the original as its cause, and the failing
                // item is logged alongside it.
                Logger2.logError(Vehicle::class.simpleName ?: "Unknown", i, Exception(e))
                // Returning null makes mapNotNull leave this vehicle out.
                null
            }
        }

    private fun Vehicle.getName() = if (brand != null && model != null) "$brand $model" else name!!

    // Operators of the current network, by brand
    private fun brandOperators(): Map<String, AppNetwork.Operator> = appNetworkManager.getNetwork().brands
}
