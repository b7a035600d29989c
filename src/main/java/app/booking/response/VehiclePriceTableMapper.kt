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
            displayNameRes = "maas_vehicle_quote_tariff_cost_of_use",
            amountInCents = pricePerMinute.amount,
            currencyCode = pricePerMinute.currencyCode,
            null,
            priceUnit = "/ min",
        )
    }
    if (unlockPrice != null) {
        this += PriceTableEntry(
            displayNameRes = "maas_vehicle_quote_tariff_unlock_fee",
            amountInCents = unlockPrice.amount,
            currencyCode = unlockPrice.currencyCode,
            null,
            priceUnit = null,
        )
    }
}
