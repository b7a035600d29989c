/*
 * Displays a formatted price with a large integer part and smaller decimals and currency symbol.
 * The formatted string is split on the device locale's decimal separator. The parts go into an
 * AnnotatedString with pushed size spans, and the result is drawn as one baseline-aligned Text
 * tagged with a layout id.
 */
package design.compose.common

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import androidx.compose.material.MaterialTheme
import app.util.ui.PriceFormatter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import java.text.DecimalFormatSymbols
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import androidx.compose.ui.layout.layoutId

@Composable
fun Price(cost: Int, currencyCode: String, modifier: Modifier = Modifier) {
    val priceVerbose = PriceFormatter.formatCost(cost)

    val style = MaterialTheme.typography.body1.copy(
        fontSize = 30.sp,
        fontWeight = FontWeight.Bold
    )

    val builder = AnnotatedString.Builder()

    // decimal separator of the device locale
    val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
    // If the formatter emits a different separator, nothing splits and the whole string stays at
    // full size. With three or more parts, neither branch runs and only the currency is shown.
    val priceParts = priceVerbose.split(decimalSeparator)

    if (priceParts.size == 1) {
        builder.append(priceParts[0])
    } else if (priceParts.size == 2) {
        // For example, "12,50" with separator ',' gives "12" at 30 sp and ",50" at 18 sp (30 ×
        // 0.6).
        builder.append(priceParts[0])

        // decimals and currency are drawn at 60 % of the price size
        val decimalsIndex = builder.pushStyle(SpanStyle(fontSize = style.fontSize * 0.6f))
        // pop in finally closes the span even if an append throws.
        try {
            builder.append(decimalSeparator)
            builder.append(priceParts[1])
        } finally {
            builder.pop(decimalsIndex)
        }
    }

    val currencyIndex = builder.pushStyle(SpanStyle(fontSize = style.fontSize * 0.6f))
    try {
        builder.append(" ")
        builder.append(PriceFormatter.currencySymbol(currencyCode))
    } finally {
        builder.pop(currencyIndex)
    }

    val annotatedString = builder.toAnnotatedString()

    Row(modifier = modifier) {
        Text(
            text = annotatedString,
            modifier = Modifier.alignByBaseline().layoutId("price-text"),
            style = style
        )
    }
}
