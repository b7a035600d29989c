package app.booking.response

import pricing.PriceTableEntry

/**
 * The per-minute entry always comes before the unlock fee. Absent entries are skipped, so the list
 * may be empty.
 */
fun VehiclePriceTableResponse.toTariffItems() = buildList<PriceTableEntry> {
    if (pricePerMinute != null) {
        // Only the per-minute rate gets the "/ min" mask.
        this += PriceTableEntry(
            translationKey = "maas_vehicle_quote_tariff_cost_of_use",
            amount = pricePerMinute.amount,
            currencyCode = pricePerMinute.currencyCode,
            null,
            mask = "/ min",
        )
    }
    if (unlockPrice != null) {
        this += PriceTableEntry(
            translationKey = "maas_vehicle_quote_tariff_unlock_fee",
            amount = unlockPrice.amount,
            currencyCode = unlockPrice.currencyCode,
            null,
            mask = null,
        )
    }
}
