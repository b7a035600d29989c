package places

import app.line3.Line
import app.line3.TransportMode
import com.calberio.model.core.data.network.AppNetwork
import maps.LatLng2

/**
 * A place returned by the place search: a stop, an address, a point of interest or a station, as
 * built from the server's response by toPlace.
 */
data class Place(
    val id: String,
    val gisTypeId: String? = null,
    val network: AppNetwork.Operator? = null,
    val type: String,
    val name: String,
    val address: String? = null,
    val locality: String? = null,
    val coord: LatLng2,
    val placeType: PlaceType,
    val modes: List<TransportMode> = emptyList(),
    val lines: List<Line> = emptyList(),
    val isIdfmService: Boolean = false,
    val distance: Int? = null,
    val insee: String? = null,
    val poi: String? = null,
    val category: String? = null,
    val poiId: String? = null,
    val label: String? = null,
    val street: String? = null,
    val details: String? = null,
    val subtitle: String? = null,
    val imageUrl: String? = null,
    val timezone: String? = null,
) {

    enum class PlaceType {
        ADDRESS,
        SITE,
        CITY,
        STOPAREA,
        STOPPLACE,
        PARK,
        PARKANDRIDE,
        RIDESHARINGPARK,
        POINTOFSALE,
        BIKESHARINGSTATION,
        POINTOFINTEREST;

        companion object {
            /** The type of this name; null for none or an unknown one. */
            fun fromString(value: String?): PlaceType? = entries.firstOrNull { it.name == value }
        }
    }
}
