package app.offer

import java.math.BigDecimal

/**
 * One zone of an offer with its price and VAT rate.
 */
data class Zone(
    val price: BigDecimal,
    val vatRate: BigDecimal,
    val id: String,
    val name: String
)
