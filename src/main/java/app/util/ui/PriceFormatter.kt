/*
 * Turns raw numbers into display strings: currency symbols, distances in meters or kilometers, and
 * amounts given in hundredths that show decimals only when they are not whole units.
 */
package app.util.ui

import android.content.Context
import app.distance.DistanceStrings
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object PriceFormatter {

    @JvmStatic
    fun currencySymbol(currency: String): String {
        return Currency.getInstance(currency).symbol
    }

    fun formatDistance(distance: Double, context: Context): String {
        return if (distance >= 1000) {
            // From 1000 upward the value switches to kilometers with one decimal, e.g. 1534.0
            // gives "1.5"; below that, meters are rounded to a whole number.
            context.getString(DistanceStrings.KILOMETERS, "%.1f".format(distance / 1000))
        } else {
            context.getString(DistanceStrings.METERS, "%.0f".format(distance))
        }
    }

    fun formatCost(cost: Int): String {

        val actualCost = BigDecimal(cost.toDouble().toString())
        // Dividing an integer by 100 is always exact at scale 3, so UNNECESSARY never throws; e.g.
        // 1250 becomes 12.500, its remainder 50 selects "0.00" and the result is "12.50", while
        // 1200 gives "12".
        val realCost = actualCost.divide(BigDecimal("100"), 3, RoundingMode.UNNECESSARY)
        val formatingString = if (actualCost.remainder(BigDecimal("100")).compareTo(BigDecimal.ZERO) == 0) {
            "0"
        } else {
            "0.00"
        }

        return DecimalFormat(formatingString).also { it.isDecimalSeparatorAlwaysShown = false }
            .format(realCost)
    }

    fun formatPrice(costInCents: Int, currencyCode: String? = "EUR", alwaysShowDecimals: Boolean = false): String {

        val actualCost = BigDecimal(costInCents.toDouble().toString())
        val price = actualCost.divide(BigDecimal("100"), 3, RoundingMode.UNNECESSARY)
        val minimumDecimals: Int = if (alwaysShowDecimals || actualCost.remainder(BigDecimal("100")).compareTo(BigDecimal.ZERO) != 0) 2 else 0


        val numberFormat: NumberFormat = if(currencyCode != null) {
            NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
                currency = Currency.getInstance(currencyCode)
            }
        } else {
            NumberFormat.getNumberInstance().apply { this.minimumFractionDigits = minimumDecimals }
        }

        // Setting the maximum also lowers the currency format's minimum, so whole amounts such as
        // 1200 print without decimals unless alwaysShowDecimals is set; an explicit null code
        // gives a plain number instead of a currency.
        numberFormat.maximumFractionDigits = minimumDecimals

        return numberFormat.format(price.toFloat())
    }
}
