/*
 * Renders one price line as a card-like row: a title on the left, then the price and an optional
 * subtext. The price is a sealed value, either an amount in cents with a currency that is
 * formatted here or ready-made text shown as is.
 */
package app.quote.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.quote.ui.QuoteItem
import theme.extendedColors
import app.util.ui.PriceFormatter

object PriceInfo {

    @Composable
    fun showPriceInfo(info: QuoteItem.PriceInfoItem, modifier: Modifier = Modifier) {
        // Modifier order matters here: the shadow comes before the background, so it is drawn
        // outside the filled shape, and padding comes last, so the 12dp inset sits inside the
        // rounded background.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .shadow(8.dp, shape = RoundedCornerShape(8.dp))
                .background(MaterialTheme.colors.surface, RoundedCornerShape(8.dp))
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the width the price and subtext don't need, which
            // pushes those two to the right end of the row.
            Text(
                text = info.title,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.extendedColors.secondaryText,
                fontSize = 16.sp
            )
            // Both branches use the same 14sp bold style, so the two kinds of price look the same
            // once formatted.
            when (info.price) {
                is QuoteItem.PriceInfoItem.PriceInfoValue.PriceAmount -> Text(
                    text = PriceFormatter.formatPrice(
                        info.price.priceInCents,
                        info.price.currency
                    ),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )

                is QuoteItem.PriceInfoItem.PriceInfoValue.TextValue -> Text(
                    text = info.price.text,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )

            }
            // A null subtext adds no element, so the price stays at the far right of the row.
            info.subtext?.let {
                Text(
                    text = it,
                    color = MaterialTheme.extendedColors.secondaryText,
                    fontSize = 14.sp
                )
            }
        }
    }
}
