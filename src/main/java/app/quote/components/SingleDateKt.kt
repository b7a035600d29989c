/*
 * Shows a single quote date in the same rounded surface card as the date range. It reuses
 * InlineDate with the single-date label, so the formatting, bolding and calendar icon match.
 */
package app.quote.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources4.ColorIds
import app.maas.booking.StringResources
import app.quote.ui.QuoteItem

@Composable fun SingleDate(
    date: QuoteItem.SingleDateItem,
    modifier: Modifier = Modifier
) = Row(
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
    modifier =
        modifier
            .background(color = colorResource(ColorIds.surface), shape = RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 8.dp)
) {
    // Unlike DateRange, no extra 24dp end padding is added, so this card has 8dp on every side.
    InlineDate(date.date, StringResources.dateLabel)
}
