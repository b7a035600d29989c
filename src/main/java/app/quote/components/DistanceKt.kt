/*
 * Shows a quote's distance as bold text in the theme's text colour, followed by a battery icon.
 * The icon is drawn in an inline placeholder at the end of the same text run.
 */
package app.quote.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryChargingFull
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.common.CommonStrings
import app.resources4.ColorIds
import app.quote.ui.QuoteItem

@Composable fun Distance(distance: QuoteItem.DistanceItem, modifier: Modifier = Modifier) {
    val text =
        buildAnnotatedString {
            withStyle(SpanStyle(color = colorResource(ColorIds.text), fontWeight = FontWeight.Bold)) {
                // km is converted to Float before formatting, so the format specifier in the
                // resource string must accept a floating-point value.
                append(stringResource(id = CommonStrings.distanceFormat, distance.km.toFloat()))
            }

            // The icon slot is appended after the styled block, so it is neither bold nor
            // coloured; its key must match the inlineContent entry below, and a space serves as
            // alternate text.
            appendInlineContent("[battery_icon]", " ")
        }

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {
        // The icon sits in a 16 by 16 sp placeholder aligned to the text bottom, so it scales with
        // font size; a null content description marks it as decorative.
        Text(
            text = text,
            inlineContent = mapOf(
                "[battery_icon]" to InlineTextContent(
                    Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.Bottom)
                ) {
                    Icon(imageVector = Icons.Filled.BatteryChargingFull, contentDescription = null)
                }
            )
        )
    }
}
