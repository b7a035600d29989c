/*
 * Turns every car vehicle held by the repository into an ItemDetailInfo and drops any vehicle that
 * cannot be converted. The display name comes from getVehicleName, and the operator is looked up
 * by brandId in the brands map of the current network. The vehicle's actions are split by type
 * into one primary action, a list of secondary actions and one tertiary action. Any exception
 * thrown while building an item is logged and that vehicle is skipped, so one bad record does not
 * empty the whole list.
 */
package com.app.idfm.maas.domain

import android.content.Context
import com.calberio.feature.interop.maas.domain.GetCarsVehicleUseCase
import com.calberio.log.Timber
import com.calberio.maas.R
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.serveractionsviews.DetailInfoItem
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.maas.data.Vehicle
import com.calberio.repository.maas.data.interaction.CarVehicleRepository

class IdfmGetCarsVehicleUseCase(
    private val repository: CarVehicleRepository,
    private val appNetworkManager: AppNetworkManager,
) : GetCarsVehicleUseCase {

    override fun invoke(context: Context): List<ItemDetailInfo> =
        repository.carVehicles.mapNotNull { vehicle ->
            try {
                // checkNotNull throws IllegalStateException when the location is null or brandId
                // has no operator; the catch below then omits this vehicle.
                ItemDetailInfo(
                    id = vehicle.id,
                    name = vehicle.getVehicleName(),
                    category = vehicle.category?.let { StringResource(it) },
                    latLng = checkNotNull(vehicle.location).latLng,
                    operator = checkNotNull(operators[vehicle.brandId]),
                    detailInfoItems = listOfNotNull(
                        vehicle.location?.label?.let { label ->
                            DetailInfoItem(
                                label = StringResource(stringResId = R.string.maas_booking_start_address_title),
                                address = StringResource(string = label)
                            )
                        }
                    ),
                    primaryAction = vehicle.typeActions.firstOrNull { it.type === Action.Type.PRIMARY },
                    secondaryActions = vehicle.typeActions.filter { it.type === Action.Type.SECONDARY },
                    tertiaryAction = vehicle.typeActions.firstOrNull { it.type === Action.Type.TERTIARY },
                )
            } catch (e: Exception) {
                // The parse failure is logged under the Vehicle class name, or "Unknown" if it has
                // none, together with the vehicle that failed.
                Timber.parser(Vehicle::class.simpleName ?: "Unknown", vehicle, Exception(e))
                null
            }
        }

    /**
     * With brand "X" and model "Y" this gives "X Y". If either is null it falls back to name, and
     * a null name throws NullPointerException, which invoke catches.
     */
    private fun Vehicle.getVehicleName(): String =
        if (brand != null && model != null)
            "$brand $model"
        else
            name!!

    /**
     * A getter, so the network's brands map is read again on each access rather than cached in
     * this class.
     */
    private val operators: Map<String, AppNetwork.Operator>
        get() = appNetworkManager.network.brands
}
