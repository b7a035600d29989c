/*
 * Shows a battery charge level as bold text from a formatted string resource, followed by an icon.
 * The text and the icon share one colour resource, so the pair reads as a single unit.
 */
package app.quote.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.quote.ui.QuoteItem
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.StringIds2

object Battery {


    /**
     * Puts the caller's modifier on the outer Row, so the caller decides size and padding and this
     * code only sets the order and alignment of the children.
     */
    @Composable
    fun showBattery(battery: QuoteItem.BatteryItem, modifier: Modifier = Modifier) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = buildAnnotatedString {
                    // The bold colour span wraps the whole string, so every character of the
                    // formatted level is styled the same way.
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(ColorIds.quoteInfo),
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // battery.percent fills the placeholder in the batteryLevel string, so the
                        // wording and the number format come from the string resource.
                        append(
                            stringResource(
                                StringIds2.batteryLevel,
                                battery.percent
                            )
                        )
                    }
                }
            )
            // contentDescription is null, so accessibility services skip the icon and only the
            // text carries the meaning.
            Icon(
                painter = painterResource(BikeResIds.quoteInfoIcon),
                contentDescription = null,
                tint = colorResource(ColorIds.quoteInfo),
            )
        }
    }

}
