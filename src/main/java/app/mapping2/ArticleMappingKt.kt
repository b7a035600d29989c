/*
 * Turns the SDK's remote product offer list into the app's Offer models. toArticles walks each
 * product and converts its nested SDK date, zone price and counter types through the private
 * mappers. It picks a title from the localized labels and classifies the ticket kind through
 * getTalveLix. createArticle then chooses the concrete Offer subtype from which price data is
 * present. Every function here is stateless, so they can be called in any order.
 */
package app.mapping2

import app.cardmap.toCustomData
import app.cardmap.toDescriptions
import app.calypso.SdkStartValidityDate
import com.`is`.android.billetique.nfc.models.customdatas.CustomDatas as CustomData
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions as LocalizedDescriptions
import app.offer.DateZoneOffer
import app.offer.DatesZonesPrice
import app.offer.TalveLix
import app.offer.MultiZoneOffer
import app.offer.Offer
import app.offer.OfferCounter
import app.offer.StifTicketingDate
import app.offer.StifZonesPricesCounters
import app.offer.UnitPriceOffer
import app.offer.Zone
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.Counter as Counter2
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.DatesZonesPrices
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.ZonesPricesCounters as DatesZonesPrices2
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OfferDates
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OfferZonePrice
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.ProductOffer
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RemoteOffers as ProductOfferList
import app.util.capitalizeWords
import app.util.formatMonthName
import app.util.parseDate
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Labels
import java.math.BigDecimal
import java.util.Locale

// Monthly offers get the month of their first start date appended to the title
internal fun buildTitle(article: ProductOffer, productName: String?): String = buildString {
    // A null name gives a fixed placeholder title and skips the month suffix. getLongLabel yields
    // null when neither the device language nor French has a long label.
    if (productName == null) append("Langue non reconnue")
    else {
        append(productName)
        // Only the first date of the first dates-zones-prices entry decides the suffix. A null or
        // empty list at either level leaves the bare name.
        val firstDate = article.datesZonesPrices?.firstOrNull()?.dates?.firstOrNull()
        if (firstDate != null && firstDate.unit == "m")
            // If minStartDate does not parse with this pattern, the null-safe chain drops the
            // suffix without error. A date with unit "m" gets a space and the capitalized month
            // name appended, while any other unit keeps just the name.
            firstDate.minStartDate.parseDate("yyyy-MM-dd")?.formatMonthName()?.also {
                append(" ${it.capitalizeWords()}")
            }
    }
}

/**
 * Null dates or zonesPrices lists become empty lists through listOfNotNull(...).flatten(), so
 * neither output list is ever null.
 */
internal fun DatesZonesPrices.toDatesZonesPrices(): DatesZonesPrice {
    return DatesZonesPrice(
        listOfNotNull(dates).flatten().map { it.toZonePrice() },
        listOfNotNull(zonesPrices).flatten().map { it.toPrice() },
    )
}

private fun OfferDates.toZonePrice(): StifTicketingDate {
    return StifTicketingDate(duration, maxStartDate, minStartDate, step, unit)
}

private fun OfferZonePrice.toPrice(): Zone {
    return Zone(BigDecimal(unitPrice), BigDecimal(vatRate), zoneId, zoneLabel)
}

private fun getTalveLix(productOffer: ProductOffer): TalveLix {
    // These product ids become PARIS_VISIT whatever their talveLix field says.
    if (listOf(21, 16405).contains(productOffer.productId)) return TalveLix.PARIS_VISIT

    // Both "1" and "3" map to PASS, and any other value gives UNKNOWN.
    return when (productOffer.talveLix) {
        "1" -> TalveLix.PASS
        "2" -> TalveLix.UNITARY
        "3" -> TalveLix.PASS
        else -> TalveLix.UNKNOWN
    }
}

// Zone prices with counters take precedence over date-based prices, then a plain unit price
fun createArticle(
    articleId: Int?,
    articleCode: String,
    counter: OfferCounter?,
    customData: CustomData,
    description: LocalizedDescriptions,
    itemCategory: String,
    networkId: Int,
    productId: Int,
    titleOffer: String,
    vatRate: Int,
    requiresAuth: Boolean,
    productCategory: List<String>,
    talveLix: TalveLix,
    unitPrice: BigDecimal,
    datesZonesPrices: List<DatesZonesPrice>?,
    zonesPricesCounters: StifZonesPricesCounters?,
    startValidityDate: SdkStartValidityDate?
): Offer = run {
    // A StifZonesPricesCounters with exactly one zone price becomes a UnitPriceOffer priced from
    // that zone, and the zone itself is passed too. Zero or two or more zone prices give a
    // MultiZoneOffer. In both cases the counters come from zonesPricesCounters, and the counter
    // and unitPrice arguments are ignored. A non-null datesZonesPrices, even an empty list, gives
    // a DateZoneOffer. The unitPrice argument is used only when both are null.
    if (zonesPricesCounters != null) if (zonesPricesCounters.zonesPrices.size == 1) UnitPriceOffer(
        articleId,
        articleCode,
        zonesPricesCounters.counters,
        customData,
        description,
        itemCategory,
        networkId,
        productId,
        titleOffer,
        vatRate,
        requiresAuth,
        productCategory,
        talveLix,
        zonesPricesCounters.zonesPrices.first().price,
        zonesPricesCounters.zonesPrices.first(),
        startValidityDate
    ) else MultiZoneOffer(
        articleId,
        articleCode,
        zonesPricesCounters.counters,
        customData,
        description,
        itemCategory,
        networkId,
        productId,
        titleOffer,
        vatRate,
        requiresAuth,
        productCategory,
        talveLix,
        zonesPricesCounters,
        startValidityDate
    )
    else if (datesZonesPrices != null) DateZoneOffer(
        articleId,
        articleCode,
        counter,
        customData,
        description,
        itemCategory,
        networkId,
        productId,
        titleOffer,
        vatRate,
        requiresAuth,
        productCategory,
        talveLix,
        datesZonesPrices,
        startValidityDate
    )
    else UnitPriceOffer(
        articleId,
        articleCode,
        counter,
        customData,
        description,
        itemCategory,
        networkId,
        productId,
        titleOffer,
        vatRate,
        requiresAuth,
        productCategory,
        talveLix,
        unitPrice,
        startValidityDate = startValidityDate
    )
}

// Prefers the device language, falls back to French
private fun Map<String, Labels>?.getLongLabel(): String? {
    // For example, with device language "de" and no "de" entry, or one whose longLabelName is
    // null, the French entry is tried. A null map yields null.
    return this?.get(Locale.getDefault().language)?.longLabelName
        ?: this?.get(Locale.FRENCH.language)?.longLabelName
}

private fun DatesZonesPrices2.toZonesPricesCounters(): StifZonesPricesCounters {
    // Null counters or zonesPrices lists become empty. Only the first counter is kept, so the
    // counter is null when there are none.
    return StifZonesPricesCounters(
        listOfNotNull(counters).flatten().map { it.toCounter() }.firstOrNull(),
        listOfNotNull(zonesPrices).flatten().map { it.toPrice() }
    )
}

private fun Counter2.toCounter(): OfferCounter {
    return OfferCounter(maxBuyValue, minBuyValue, stepBuyValue)
}

internal fun ProductOfferList.toArticles(): List<Offer> {
    // A null products list gives an empty result. Otherwise each product maps to exactly one
    // Offer, in the same order.
    return products?.map { productOffer ->
        productOffer.run {
            // A null customData falls back to a default CustomData and a null productCategory to
            // an empty list. Only the first zonesPricesCounters entry is used, and unitPrice goes
            // through toLong before becoming a BigDecimal.
            createArticle(
                articleId = articleId,
                articleCode = articleCode,
                counter = counter?.toCounter(),
                customData = customData?.toCustomData() ?: CustomData(),
                description = descriptions.toDescriptions(),
                itemCategory = itemCategory,
                networkId = networkId,
                productId = productId,
                titleOffer = buildTitle(productOffer, productOffer.labels?.getLongLabel()),
                vatRate = vatRate,
                requiresAuth = requiresAuth,
                productCategory = productCategory?.map { it }.orEmpty(),
                talveLix = getTalveLix(productOffer),
                unitPrice = BigDecimal.valueOf(unitPrice.toLong()),
                datesZonesPrices = datesZonesPrices?.map { it.toDatesZonesPrices() },
                zonesPricesCounters = zonesPricesCounters?.firstOrNull()?.toZonesPricesCounters(),
                startValidityDate = startValidityDate?.toValidityDates()
            )
        }
    }.orEmpty()
}
