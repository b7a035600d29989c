/*
 * Maps an amount in cents and a currency code to a money value, treating zero as its own case.
 */
package app.booking.response

import app.util.ui.PriceFormatter
import app.vehicle.MoneyValue

object MoneyMapper {
    /**
     * Zero yields MoneyZero even without a currency, while a null amount, or a nonzero amount with
     * no currency, yields null.
     */
    fun toMoney(amount: Int?, currencyCode: String?): MoneyValue? = when (amount) {
        0 -> MoneyValue.MoneyZero
        null -> null
        else -> {
            if (currencyCode == null) null
            else MoneyValue.MoneyAmount(
                PriceFormatter.formatPrice(costInCents = amount, currencyCode = currencyCode)
            )
        }
    }
}
