/*
 * Holds the optional selections for a catalog product options request, each left null when unset,
 * plus a flag that chooses the JSON shape. Its JSON form comes only from the custom serializer
 * named on the class, not from generated field-by-field output.
 */
package mticket.request

import com.calberio.emy.core.network.mticket.catalog.product.option.models.OdOption
import com.calberio.emy.core.network.mticket.catalog.product.option.models.OdTripOption
import com.calberio.emy.core.network.mticket.catalog.product.option.models.TransportClassOption
import com.calberio.emy.core.network.mticket.catalog.product.option.models.TransportZoneOption
import com.calberio.emy.core.network.mticket.catalog.product.option.models.TripDateOption
import kotlinx.serialization.Serializable

@Serializable(with = MTicketCatalogProductOptionsRequestSerializer::class)
data class MTicketCatalogProductOptionsRequest(
    val odTrip: OdTripOption? = null,
    val od: OdOption? = null,
    val transportClass: TransportClassOption? = null,
    val tripDate: TripDateOption? = null,
    val transportZone: TransportZoneOption? = null,
    val modelForCart: Boolean = false
)
