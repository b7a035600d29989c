/*
 * Turns one chosen offer into values for a purchase summary: a total price as a raw amount and,
 * divided by 100, as French currency text, plus date and quantity labels and a display mode that
 * decides how dates are shown. Price, formatted price and cart id are computed once at
 * construction. The labels, display mode and purchase date are getters that are recomputed on each
 * read.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.purchasesummary

import android.content.Context
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import com.`is`.android.billetique.nfc.models.offers.StifTicketingOffer
import com.`is`.android.billetique.nfc.models.offers.UnitPriceOffer
import com.`is`.android.billetique.nfc.models.offers.ZonesPrice
import com.`is`.android.billetique.nfc.ticketing.offer.BaseOfferModelView
import app.util.isToday
import app.util.isTomorrow
import com.`is`.android.sharedextensions.shortDayMonthYear
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class FormattedOffer(
    offer: StifTicketingOffer,
    quantity: Int,
    context: Context,
    val startDate: Date?,
    val endDate: Date?,
    val zone: ZonesPrice?,
    val hasQuantitySelector: Boolean
) : BaseOfferModelView(quantity, context, offer) {

    val networkId = offer.networkId

    val articleId = offer.articleId

    val itemCategory: String? = offer.itemCategory

    val productCategory = offer.productCategory

    val requiresAuth = offer.requiresAuth

    /**
     * Unit-price offers use their own price and others use the chosen zone's, so price is null
     * when no zone was passed; zone unitPrice 190 with quantity 2 gives 380.
     */
    val price = when (offer) {
        is UnitPriceOffer -> offer.unitPrice.times(BigDecimal.valueOf(quantity.toLong()))
        else -> zone?.unitPrice?.times(BigDecimal.valueOf(quantity.toLong()))
    }

    val productId: Int = offer.productId

    /**
     * 380 becomes 3,80 € here; a null price yields an empty string.
     */
    val humanReadablePrice: String = price?.let {
        NumberFormat.getCurrencyInstance(Locale.FRANCE).format(it.divide(BigDecimal(100)))
    } ?: ""

    val isTodayOrTomorrowSingleTrip = displayMode == ContractType.SINGLE_DATE && ((startDate?.isToday() == true) || (startDate?.isTomorrow() == true))

    // id de panier : un uuid sans tirets
    val cartId: String = UUID.randomUUID().toString().replace("-", "")

    val hasZone: Boolean
        get() = zone != null

    fun getZoneLabel(): String = zone?.let {
        context.getString(R.string.ticketing_personalize_zone_placeholder, it.zoneLabel)
    } ?: ""

    val quantityLabel: String
        get() = quantity.toString()

    /**
     * Uses the current time at each read, not the time the offer was formatted.
     */
    val purchaseDate: String
        get() = Date().shortDayMonthYear()

    val startLabel: String?
        get() = when {
            displayMode == ContractType.SINGLE_DATE -> when {
                startDate?.isToday() == true -> context.getString(com.calberio.core.R.string.today)
                startDate?.isTomorrow() == true -> context.getString(com.calberio.core.R.string.tomorrow)
                else -> startDate?.shortDayMonthYear()
            }
            else -> startDate?.shortDayMonthYear()
        }

    val endLabel: String?
        get() = endDate?.shortDayMonthYear()

    /**
     * Order matters: a quantity selector wins over any dates. Equal start and end dates, compared
     * with Date equality to the millisecond, mean a single date. Two different dates that are both
     * set mean a range. A missing start or end falls through to UNTIL_DATE.
     */
    val displayMode: ContractType
        get() = when {
            hasQuantitySelector -> ContractType.QUANTITY
            startDate != null && startDate == endDate -> ContractType.SINGLE_DATE
            startDate != null && endDate != null -> ContractType.RANGE_DATE
            else -> ContractType.UNTIL_DATE
        }
}
