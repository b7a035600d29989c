/*
 * Derives display text for a point of interest from its subcategory kind. The two fountain kinds
 * and water shops get fixed labels and an address-only title, while other kinds fall back to the
 * item's own address, city, subcategory label and name. The member-style getters only delegate to
 * the builder functions below.
 */
package app.feed.items

import app.resources6.StringIds2
import app.text.TextValue
import transit.schedule.FountainKind

internal fun PointOfInterestItem.getTitle() = buildTitle(this)
internal fun PointOfInterestItem.getBrandLabel() = buildBrandLabel(this)
internal fun PointOfInterestItem.getModeLabel() = buildModeLabel(this)

/**
 * Fountain and water-shop titles are the address alone and can be null. Other kinds always yield a
 * string, with a missing part left empty, so a null address and the city "Lyon" give " Lyon".
 */
internal fun buildTitle(pointOfInterestItem: PointOfInterestItem) = when (pointOfInterestItem.subCategory.kind) {
    FountainKind.STILL_WATER,
    FountainKind.SPARKLING_WATER,
    FountainKind.WATER_SHOP -> pointOfInterestItem.address

    else -> "${pointOfInterestItem.address ?: ""} ${pointOfInterestItem.city ?: ""}"
}

/**
 * Other kinds use the subcategory's own label when it has one, else the default point-of-interest
 * brand label.
 */
internal fun buildBrandLabel(pointOfInterestItem: PointOfInterestItem) = when (pointOfInterestItem.subCategory.kind) {
    FountainKind.STILL_WATER,
    FountainKind.SPARKLING_WATER -> TextValue(StringIds2.fountainBrandLabel)

    FountainKind.WATER_SHOP -> TextValue(StringIds2.waterShopBrandLabel)

    else -> pointOfInterestItem.subCategory.label?.let { TextValue(it) } ?: TextValue(StringIds2.defaultPoiBrandLabel)
}

/**
 * Other kinds show the item's name in the mode slot.
 */
internal fun buildModeLabel(pointOfInterestItem: PointOfInterestItem) = when (pointOfInterestItem.subCategory.kind) {
    FountainKind.STILL_WATER,
    FountainKind.SPARKLING_WATER -> TextValue(StringIds2.fountainModeLabel)

    FountainKind.WATER_SHOP -> TextValue(StringIds2.waterShopModeLabel)

    else -> TextValue(pointOfInterestItem.name)
}

/**
 * The address and the city joined by a comma, leaving out the missing or blank ones; null when
 * neither is known.
 */
internal fun PointOfInterestItem.getFormattedAddress(): String? =
    listOfNotNull(address, city).filter { it.isNotBlank() }.joinToString(", ").ifEmpty { null }
