package app.ride

import app.action.Action
import app.line3.TransportMode
import app.vehicle.MoneyValue
import com.calberio.model.core.data.network.AppNetwork
import java.util.Date
import maps.LatLng2

/**
 * A ride offered by a ride-hailing provider (a taxi quote), as toRideModel builds it from the
 * search's answer: who runs it, when and between which places, its price and the actions that
 * book it. [bookingId] is the payment profile the booking goes through.
 */
data class Ride(
    val id: String,
    val mode: TransportMode,
    val operator: AppNetwork.Operator,
    val startDate: Date?,
    val arrivalDate: Date?,
    val category: Category,
    val actions: List<Action>,
    val startLabel: String?,
    val endLabel: String?,
    val startLatLng: LatLng2?,
    val endLatLng: LatLng2?,
    val shapes: List<String>,
    val price: MoneyValue?,
    val bookingId: String?
) {
    /** The vehicle class the provider names ([label]). */
    data class Category(val name: String?, val label: String?)
}
