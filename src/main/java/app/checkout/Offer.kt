/*
 * Models the kinds of offer shown at checkout as a sealed interface with five data-class variants,
 * so a `when` over an Offer can cover every case without an else branch. Every variant carries the
 * same identity and text fields, and most add their own pricing and selection state. Several
 * variants compute their initial selection in the constructor from an earlier parameter, so that
 * default depends on the order of the list passed in.
 */
package app.checkout

import app.actions.ActionsList
import app.offer.OfferCounter
import app.offer.Zone
import java.math.BigDecimal
import java.util.Date

sealed interface Offer {
    /**
     * When several options share the lowest price, the first one in list order is chosen; an empty
     * list leaves selected null.
     */
    data class OfferParisVisite(
        override val productId: Int,
        override val articleId: Int?,
        override val title: String,
        override val description: String,
        override val infoUrl: String?,
        val availableOffers: ActionsList<ParisVisiteOption>,
        // Defaults to the cheapest available option.
        val selected: ParisVisiteOption? = availableOffers.firstOrNull { it.price == availableOffers.minOfOrNull({ it.price }) },
    ) : Offer {
        data class ParisVisiteOption(
            val articleId: Int?,
            val price: BigDecimal,
            val durationCode: String? = null,
        )
    }

    /**
     * Quantity starts at the counter's minimum; since unitPrice follows a defaulted parameter,
     * callers that omit selectedQuantity must pass unitPrice by name.
     */
    data class OfferUnit(
        override val productId: Int,
        override val articleId: Int?,
        override val title: String,
        override val description: String,
        override val infoUrl: String?,
        val counter: OfferCounter,
        val selectedQuantity: Int = counter.min,
        val unitPrice: BigDecimal,
    ) : Offer

    /**
     * The first zone in the list is preselected, or null when the list is empty.
     */
    data class OfferPass(
        override val productId: Int,
        override val articleId: Int?,
        override val title: String,
        override val description: String,
        override val infoUrl: String?,
        val startDate: Date,
        val endDate: Date,
        val availableZones: List<Zone>,
        val selectedZone: Zone? = availableZones.firstOrNull(),
    ) : Offer

    data class OfferDefault(
        override val productId: Int,
        override val articleId: Int?,
        override val title: String,
        override val description: String,
        override val infoUrl: String?,
        val price: BigDecimal,
    ) : Offer

    /**
     * The first available date is preselected and no zone starts selected; price may be null.
     */
    data class OfferDay(
        override val productId: Int,
        override val articleId: Int?,
        override val title: String,
        override val description: String,
        override val infoUrl: String?,
        val duration: Int,
        val selectedZonePrice: Zone? = null,
        val availableDates: ActionsList<Date>,
        val selectedDate: Date? = availableDates.firstOrNull(),
        val availableDatesPrices: Map<Date, List<Zone>>,
        val price: BigDecimal?,
    ) : Offer

    /**
     * Each variant declares these as constructor properties, so callers can read them from any
     * Offer without casting.
     */
    val productId: Int
    val articleId: Int?
    val title: String
    val description: String
    val infoUrl: String?
}
