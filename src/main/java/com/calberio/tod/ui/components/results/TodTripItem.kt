/*
 * Renders one trip quote as a card: a bold date header taken from the quote's requested time, the
 * quote body drawn by TodQuoteItem, and, for base quotes only, a centered button that asks for
 * alternatives. Choosing the quote and asking for alternatives are both passed back to the caller
 * through callbacks, and the composable keeps no state of its own.
 */
package com.calberio.tod.ui.components.results

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.tod.data.TodTripQuote
import com.calberio.tod.data.TodZoneDetails
import com.`is`.android.sharedextensions.weekDayMonth

@Composable
fun TodTripItem(
    quote: TodTripQuote,
    onSelectQuote: (TodTripQuote.BaseQuote) -> Unit,
    modifier: Modifier = Modifier,
    showChecked: Boolean = true,
    zone: TodZoneDetails? = null,
    showAlternatives: Boolean = true,
    onShowAlternatives: (TodTripQuote.BaseQuote) -> Unit
) {
    // The caller's modifier is applied first. The bottom padding is 16.dp only when the
    // alternatives button is hidden, so the spacing below the card changes with whether the button
    // row follows.
    Column(
        modifier = modifier.then(
            Modifier.padding(bottom = if (showAlternatives) 0.dp else 16.dp)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = quote.requestedTime.weekDayMonth(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.subtitle2
        )

        // showChecked sets both isAlternative and isSelectable, so passing false draws a quote
        // that cannot be selected. geolocateFailed is always null here.
        TodQuoteItem(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            quote = quote,
            isAlternative = showChecked,
            isSelectable = showChecked,
            geolocateFailed = null,
            details = zone,
            onSelect = onSelectQuote
        )

        // The smart cast to BaseQuote lets the click hand the quote to onShowAlternatives. Other
        // quote kinds never show the button, even when showAlternatives is true.
        if (quote is TodTripQuote.BaseQuote && showAlternatives) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = { onShowAlternatives(quote) },
                    content = {
                        Text(text = "Voir les alternatives")
                    }
                )
            }
        }
    }
}

@Preview
@Composable
private fun TodTripItemPreview() {
    PreviewInstantTheme {
    }
}
