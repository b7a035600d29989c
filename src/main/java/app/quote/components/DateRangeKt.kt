/*
 * Renders a quote's date range as a rounded card holding two labelled lines, one for the start
 * date and one for the end date. DateRange lays out the card and calls InlineDate once per end of
 * the range. InlineDate formats its date twice with resource patterns, fills a label string with
 * both results and puts a calendar icon in front through an inline-content placeholder.
 */
package app.quote.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.CommonStrings
import app.datetime.DatePatterns
import app.resources4.ColorIds
import app.maas.booking.StringResources
import app.quote.ui.QuoteItem
import app.richtext.addStyleToParts
import app.util.formatWithPattern
import java.util.Date

/**
 * Background is applied before padding, so the rounded surface also covers the padded area; the
 * second padding adds 24dp on the end side, giving 32dp there against 8dp on the other sides.
 */
@Composable fun DateRange(
    range: QuoteItem.DateRangeItem,
    modifier: Modifier = Modifier,
) = Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = modifier
        .background(color = colorResource(ColorIds.surface), shape = RoundedCornerShape(4.dp))
        .padding(horizontal = 8.dp, vertical = 8.dp)
        .padding(end = 24.dp)
) {
    // Both lines go through InlineDate and differ only in the date and the label resource; the
    // spacer keeps 12dp between them.
    InlineDate(range.from, StringResources.fromLabel)
    Spacer(modifier = Modifier.height(12.dp))
    InlineDate(range.to, StringResources.toLabel)
}

/**
 * The label resource receives two format arguments, the short day-month text first and the long
 * date second, so its string must accept both in that order.
 */
@Composable fun InlineDate(date: Date, @StringRes label: Int, modifier: Modifier = Modifier) {
    val dayMonth = date.formatWithPattern(stringResource(DatePatterns.short))
    val fullDate = date.formatWithPattern(stringResource(CommonStrings.longDatePattern))

    val text =
        buildAnnotatedString {
            // This key must match the key in the inlineContent map below, or no icon is drawn; the
            // space is the placeholder's alternate text.
            appendInlineContent("[calendar_icon]", " ")
            val formatted = stringResource(label, dayMonth, fullDate)
            append(formatted)
            // Both formatted dates are shown in bold inside the label
            addStyleToParts(listOf(dayMonth, fullDate), formatted, SpanStyle(fontWeight = FontWeight.Bold))
        }

    Text(
        text = text,
        modifier = modifier,
        inlineContent = mapOf(
            "[calendar_icon]" to InlineTextContent(
                Placeholder(24.sp, 16.sp, PlaceholderVerticalAlign.TextCenter)
            ) {
                Icon(imageVector = Icons.Filled.DateRange, contentDescription = null)
            }
        )
    )
}
