package vehicles

import android.content.Context
import app.vehicle.Vehicle

/**
 * A car-sharing station's vehicle as the vehicle list shows it: its operator ([msp]) and make for
 * tracking, a name, the seat count, a description, the price in cents for the searched period and
 * a photo.
 */
data class VehicleItem(
    val id: String,
    val msp: String,
    val make: String,
    val name: String,
    val count: Int?,
    val description: String,
    val price: Int?,
    val currency: String?,
    val imageUrl: String?,
)

object VehicleItemMapper {

    /** The name falls back to make and model, the description to the model. */
    fun map(vehicle: Vehicle, context: Context): VehicleItem = VehicleItem(
        id = vehicle.id,
        msp = vehicle.brandId,
        make = vehicle.brand.orEmpty(),
        name = vehicle.name ?: listOfNotNull(vehicle.brand, vehicle.model).joinToString(" "),
        count = vehicle.seats,
        description = vehicle.description ?: vehicle.model.orEmpty(),
        price = vehicle.price,
        currency = vehicle.currency,
        imageUrl = vehicle.photo,
    )
}
