package app.transit4

import app.action.ActionResponse
import n00.c_2

/**
 * Every field is nullable with a null default, so a payload missing any key still builds an
 * instance. Only actions defaults to an empty list instead of null.
 */
data class FreeFloatingVehicleResponse(
    @c_2("operatorId") val operatorId: String? = null,
    @c_2("id") val id: String? = null,
    @c_2("gisTypeId") val gisTypeId: String? = null,
    @c_2("name") val name: String? = null,
    @c_2("type") val type: String? = null,
    @c_2("address") val address: String? = null,
    @c_2("city") val city: String? = null,
    @c_2("description") val description: String? = null,
    @c_2("lat") val lat: Double? = null,
    @c_2("lon") val lon: Double? = null,
    @c_2("distance") val distance: Int? = null,
    @c_2("autonomy") val autonomy: Int? = null,
    @c_2("batteryLevel") val batteryLevel: Int? = null,
    @c_2("plateNumber") val plateNumber: String? = null,
    @c_2("isReserved") val isReserved: Boolean? = null,
    @c_2("isDisabled") val isDisabled: Boolean? = null,
    @c_2("isLocked") val isLocked: Boolean? = null,
    @c_2("fare") val fare: String? = null,
    @c_2("actions") val actions: List<ActionResponse> = emptyList(),
)
