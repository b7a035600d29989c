package design.compose.common

import app.font.e0_2
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import k5.x
import l2.hf_2
import l2.m6_2
import p1.t3_2
import app.util.ui.PriceFormatter
import w4.e_2
import w4.p3_2
import java.text.DecimalFormatSymbols

@Composable
fun Price(cost: Int, currencyCode: String, modifier: Modifier = Modifier) {
    // Throws if the formatter returns null for this cost.
    val priceVerbose = PriceFormatter.decimalPrice(cost)!!

    val style = m6_2.a.c().c().copy(
        fontSize = x.i(30),
        fontWeight = e0_2.c.b()
    )

    val builder = e_2.b_2()

    // decimal separator of the device locale
    val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
    // With a comma separator, "12,50" splits into "12" and "50"; no separator gives a single part.
    val priceParts = priceVerbose.split(decimalSeparator)

    // Any other part count appends no number, so only the currency is drawn.
    if (priceParts.size == 1) {
        builder.i(priceParts[0])
    } else if (priceParts.size == 2) {
        builder.i(priceParts[0])

        // decimals and currency are drawn at 60 % of the price size
        val decimalsIndex = builder.r(p3_2(fontSize = style.l() * 0.6f))
        try {
            builder.append(decimalSeparator)
            builder.i(priceParts[1])
        } finally {
            // Closing the range in finally keeps the smaller size from spreading to later text if
            // appending throws.
            builder.p(decimalsIndex)
        }
    }

    val currencyIndex = builder.r(p3_2(fontSize = style.l() * 0.6f))
    try {
        builder.i(" ")
        builder.i(PriceFormatter.currencySymbol(currencyCode))
    } finally {
        builder.p(currencyIndex)
    }

    val annotatedString = builder.s()

    Row(modifier = modifier) {
        hf_2.m(
            text = annotatedString,
            modifier = j4.e0_2.b(t3_2.a.b(Modifier), "price-text"),
            style = style
        )
    }
}
