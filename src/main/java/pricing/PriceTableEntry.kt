/*
 * One price row: a display name plus an optional amount, currency, text and unit.
 */
package pricing

import text.TextValue

data class PriceTableEntry(
    val displayNameRes: String,
    val amountInCents: Int?,
    val currencyCode: String?,
    val priceText: TextValue?,
    val priceUnit: String?
)
