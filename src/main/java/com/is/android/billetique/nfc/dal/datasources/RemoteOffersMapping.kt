/*
 * Converts each ProductOffer on its own, with no state shared between products. Custom data and
 * descriptions reuse the helpers from the contracts mapping. The title is chosen by locale, and
 * the kind comes from the product id or its code. A when expression then picks the offer class
 * from which price data is present, so the branch order decides the result when a product carries
 * several kinds of price.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import app.offer.TalveLix
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Labels
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.Counter
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OfferZonePrice
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.ProductOffer
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RemoteOffers
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.toCustomData
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.toDescriptions
import com.`is`.android.billetique.nfc.models.customdatas.CustomDatas
import com.`is`.android.billetique.nfc.models.offers.DateZoneOffer
import com.`is`.android.billetique.nfc.models.offers.DatesZonesPrice
import com.`is`.android.billetique.nfc.models.offers.OfferCounter
import com.`is`.android.billetique.nfc.models.offers.StifTicketingDate
import com.`is`.android.billetique.nfc.models.offers.StifTicketingOffer
import com.`is`.android.billetique.nfc.models.offers.StifZonesPricesCounters
import com.`is`.android.billetique.nfc.models.offers.UnitPriceOffer
import com.`is`.android.billetique.nfc.models.offers.ZoneOffer
import com.`is`.android.billetique.nfc.models.offers.ZonesPrice
import java.math.BigDecimal
import java.util.Locale

/**
 * The SDK's remote offers (from the card's SDK or the watch) as the offers the ticketing screens
 * list, one per product. Zone prices with counters come first (one zone: a unit price from that
 * zone; several: a zone offer), then date-based prices, then the product's plain unit price.
 */
internal fun RemoteOffers.toStifTicketingOffers(): List<StifTicketingOffer> =
    products.orEmpty().map { it.toStifTicketingOffer() }

/**
 * Every branch gets the same common fields; only the counter and price arguments differ.
 */
private fun ProductOffer.toStifTicketingOffer(): StifTicketingOffer {
    // Missing custom data gives a default CustomDatas, never null.
    val offerCustomData = customData?.toCustomData() ?: CustomDatas()
    val offerDescription = descriptions.toDescriptions()
    // Falls back to a fixed placeholder title when neither the device language nor French has a
    // label.
    val title = labels.longLabel() ?: "Langue non reconnue"
    val categories = productCategory.orEmpty().toList()
    val kind = talveLix()
    // Only the first zones entry and its first counter are used. For example, with two entries,
    // the second one is ignored.
    val zonesCounters = zonesPricesCounters?.firstOrNull()?.let { zones ->
        StifZonesPricesCounters(
            zones.counters?.firstOrNull()?.toOfferCounter(),
            zones.zonesPrices.orEmpty().map { it.toZonesPrice() }
        )
    }
    // Zone prices are tested before dates, so a product with both becomes a zone-based offer and
    // its dates are dropped.
    return when {
        // One zone with a price of 2.50 gives a UnitPriceOffer priced 2.50 that also carries that
        // zone. An empty zonesPrices list has size 0, so it falls to the ZoneOffer branch with no
        // zones.
        zonesCounters != null && zonesCounters.zonesPrices.size == 1 -> UnitPriceOffer(
            articleId, articleCode, zonesCounters.counters, offerCustomData, offerDescription, itemCategory,
            networkId, productId, title, vatRate, requiresAuth, categories, kind,
            zonesCounters.zonesPrices.first().unitPrice, zonesCounters.zonesPrices.first()
        )

        // Reached with two or more zone prices, or with none.
        zonesCounters != null -> ZoneOffer(
            articleId, articleCode, zonesCounters.counters, offerCustomData, offerDescription, itemCategory,
            networkId, productId, title, vatRate, requiresAuth, categories, kind, zonesCounters
        )

        // A non-null but empty list still produces a DateZoneOffer, one with no date groups.
        datesZonesPrices != null -> DateZoneOffer(
            articleId, articleCode, counter?.toOfferCounter(), offerCustomData, offerDescription, itemCategory,
            networkId, productId, title, vatRate, requiresAuth, categories, kind,
            datesZonesPrices.orEmpty().map { prices ->
                DatesZonesPrice(
                    prices.dates.orEmpty().map {
                        StifTicketingDate(it.duration, it.maxStartDate, it.minStartDate, it.step, it.unit)
                    },
                    prices.zonesPrices.orEmpty().map { it.toZonesPrice() }
                )
            }
        )

        else -> UnitPriceOffer(
            articleId, articleCode, counter?.toOfferCounter(), offerCustomData, offerDescription, itemCategory,
            networkId, productId, title, vatRate, requiresAuth, categories, kind, BigDecimal.valueOf(unitPrice.toLong())
        )
    }
}

// The device language first, then French
private fun Map<String, Labels>?.longLabel(): String? =
    this?.get(Locale.getDefault().language)?.longLabelName ?: this?.get(Locale.FRENCH.language)?.longLabelName

// Products 21 and 16405 are visit passes, whatever their code
private fun ProductOffer.talveLix(): TalveLix = when {
    productId == 21 || productId == 16405 -> TalveLix.PARIS_VISIT
    // Codes are compared as exact strings, so a value such as "01" does not match and gives
    // UNKNOWN.
    talveLix == "1" || talveLix == "3" -> TalveLix.PASS
    talveLix == "2" -> TalveLix.UNITARY
    else -> TalveLix.UNKNOWN
}

/**
 * Arguments are passed by position in the order max, min, step.
 */
private fun Counter.toOfferCounter() = OfferCounter(maxBuyValue, minBuyValue, stepBuyValue)

/**
 * Both prices become BigDecimal, while the zone id and label pass through unchanged.
 */
private fun OfferZonePrice.toZonesPrice() =
    ZonesPrice(BigDecimal(unitPrice), BigDecimal(vatRate), zoneId, zoneLabel)
