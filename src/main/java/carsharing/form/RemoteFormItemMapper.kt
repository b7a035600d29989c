/*
 * Supplies context items by mapping each vehicle from the vehicle list holder into a detail item
 * with info rows, price text, position, brand and actions. Each optional info row is guarded, so a
 * missing or unparsable value drops only that row. A missing location or brand throws instead; the
 * error is logged and the whole vehicle is left out.
 */
package carsharing.form

import android.content.Context
import app.action.Action
import app.interaction.repository.VehicleListHolder
import app.maas.booking.StringResources
import app.placedetail.DetailInfoItem
import app.placedetail.ItemDetailInfo
import app.resources.StringIds
import app.text.TextValue
import app.vehicle.Vehicle
import app.contextitems.ContextItemsProvider
import app.parse.ParsedValue
import app.util.ui.PriceFormatter
import logging.Logger2
import com.calberio.model.core.data.network.AppNetworkManager

class RemoteFormItemMapper(
    private val repository: VehicleListHolder,
    private val appNetworkManager: AppNetworkManager,
) : ContextItemsProvider {

    /**
     * Because this is a getter, the brand map is read from the network manager on each use rather
     * than cached.
     */
    private val brandMap get() = appNetworkManager.network.brands

    /**
     * The title is chosen by priority: brand and model as "Brand Model", then name, then model
     * alone. With none of these it throws, which the caller's runCatching absorbs, so no model row
     * is added.
     */
    private fun formatTitle(vehicle: Vehicle) = when {
        vehicle.brand != null && vehicle.model != null -> "${vehicle.brand} ${vehicle.model}"
        vehicle.name != null -> vehicle.name.toString()
        vehicle.model != null -> vehicle.model.toString()
        else -> error("no")
    }

    override fun loadItems(context: Context): List<ItemDetailInfo> {
        return repository.vehicleItems.mapNotNull { vehicle ->
            try {
                val detailInfoItems = buildList<DetailInfoItem> {
                    runCatching {
                        add(DetailInfoItem(
                            title = TextValue(StringResources.vehicleModel),
                            value = TextValue(formatTitle(vehicle)))) }
                    vehicle.category?.let {
                        add(
                            DetailInfoItem(
                                title = TextValue(StringResources.category),
                                value = TextValue(it)
                            )
                        )
                    }
                    runCatching {
                        // A null engine type throws here, as does any failure in parse; either way
                        // the runCatching skips the energy row.
                        val parsedValue = ParsedValue.parse(vehicle.engineType!!)
                        add(
                            DetailInfoItem(
                                title = TextValue(StringResources.energy),
                                value = TextValue(parsedValue.label)
                            )
                        )
                    }
                    vehicle.location?.label?.let {
                        add(
                            DetailInfoItem(
                                title = TextValue(StringResources.location),
                                value = TextValue(it)
                            )
                        )
                    }
                }

                val itemId = vehicle.id
                // The price text needs both a price and a currency, or it is null. The price is
                // truncated to an Int first: 0.5 becomes 0 and shows the free string, while 12.9
                // reaches the formatter as 12.
                val price = vehicle.price?.toInt()?.let { price ->
                    vehicle.currency?.let { currency ->
                        if (price == 0) TextValue(StringIds.free)
                        else TextValue(PriceFormatter.formatPrice(price, currency))
                    }
                }

                // Unlike the info rows, a missing location or an unknown brandId throws here, so
                // the catch below drops the vehicle.
                val latLng = vehicle.location!!.latLng
                val brand = brandMap[vehicle.brandId]!!

                val bookAction = vehicle.typeActions.find { it.type == Action.ActionType.PRIMARY }
                val secondaryActions = vehicle.typeActions.filter { it.type == Action.ActionType.SECONDARY }
                val tertiaryAction = vehicle.typeActions.find { it.type == Action.ActionType.TERTIARY }

                // Here name stays null and the price goes into description.
                ItemDetailInfo(
                    itemId = itemId,
                    name = null,
                    description = price,
                    brand = brand,
                    latLng = latLng,
                    infoList = detailInfoItems,
                    primaryAction = bookAction,
                    secondaryActions = secondaryActions,
                    infoAction = tertiaryAction
                )
            } catch (exception: Exception) {
                Logger2.error(
                    Vehicle::class.simpleName ?: "Unknown",
                    vehicle,
                    Exception(exception)
                )
                null
            }
        }
    }
}
