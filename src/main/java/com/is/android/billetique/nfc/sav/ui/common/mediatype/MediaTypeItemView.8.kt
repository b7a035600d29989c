package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.util.formatDayMonthYear as dayMonthYear
import java.util.Date

// Composables that draw a vertical separator bar and a right-aligned date text.
@Composable
private fun VerticalBar(modifier: Modifier = Modifier) {
    // A 1.dp width with fillMaxHeight turns the divider into a vertical line, as tall as the
    // parent allows.
    Divider(modifier.width(1.dp).fillMaxHeight())
}

@Composable
private fun DateText(@StringRes prefix: Int, date: Date, modifier: Modifier = Modifier) {
    // Fixed 116.dp width with End alignment keeps this block the same size whatever the prefix or
    // date length.
    Text(
        text = buildAnnotatedString {
            append(stringResource(prefix))
            append(" ")
            // Only the date is semibold; the prefix and space keep body2 weight.
            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                append(date.dayMonthYear())
            }
        },
        modifier = modifier.width(116.dp),
        style = MaterialTheme.typography.body2,
        textAlign = TextAlign.End,
    )
}
