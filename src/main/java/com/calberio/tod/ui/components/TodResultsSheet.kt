/*
 * Renders a booking results sheet as one lazy column: a trip header, a row for each shown quote,
 * then a booking button. The quote lists and counts come from state.quotes and are recomputed only
 * when that list changes. Selecting, showing alternatives, opening the recap and confirming are
 * all passed to the caller through callbacks. Selecting is turned on only when more than one quote
 * is shown.
 */
package com.calberio.tod.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import design.compose.common.LoadableButton
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.primaryAction
import com.calberio.tod.R
import com.calberio.tod.data.TodState
import com.calberio.tod.data.TodTripQuote
import com.calberio.tod.data.getAlternativesForTime
import com.calberio.tod.ui.components.results.TodResultHeader
import com.calberio.tod.ui.components.results.TodTripItem

@Composable
fun TodResultsSheet(
    state: TodState.TodBook,
    onValidate: () -> Unit,
    onRecapClick: () -> Unit,
    onSelectQuote: (TodTripQuote.BaseQuote) -> Unit,
    modifier: Modifier = Modifier,
    onShowAlternatives: (TodTripQuote.BaseQuote) -> Unit
) {
    val shownQuotes = remember(state.quotes) {
        // Empty quotes are kept even when isShown() is false, so they still get a row of their
        // own.
        state.quotes.filter { it.isShown() || it is TodTripQuote.EmptyQuote }
    }
    val selectedQuotes = remember(state.quotes) {
        state.quotes.filter { it.isSelected() }
    }
    // Number of distinct requested times among the real quotes
    val numberOfQuotes = remember(state.quotes) {
        // Empty quotes are excluded before grouping. For example, five real quotes spread over two
        // requested times give 2.
        state.quotes.filter { it !is TodTripQuote.EmptyQuote }.groupBy { it.requestedTime }.size
    }
    // Keyed on shownQuotes, which itself changes only when state.quotes does.
    val canSelect = remember(shownQuotes) { shownQuotes.size > 1 }
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        item("tod_header") {
            TodResultHeader(
                from = state.from.name,
                to = state.to.name,
                passengers = state.passengers,
                onRecapClick = onRecapClick,
            ) {}
        }
        item("quotes_title") {}
        items(
            count = shownQuotes.size,
            key = { index -> shownQuotes[index].key() }
        ) { index ->
            val quote = shownQuotes[index]
            TodTripItem(
                modifier = Modifier.padding(horizontal = 30.dp, vertical = 16.dp),
                quote = quote,
                onSelect = onSelectQuote.takeIf { canSelect } ?: {},
                canSelect = canSelect,
                zone = state.zone,
                hasAlternatives = state.quotes.getAlternativesForTime(quote.requestedTime.time).size > 1,
                onShowAlternatives = onShowAlternatives
            )
        }
        item("book_button") {
            LoadableButton(
                isLoading = state.isLoading,
                onClick = onValidate,
                shape = MaterialTheme.shapes.large,
                enabled = selectedQuotes.isNotEmpty(),
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        end = 24.dp,
                        bottom = 16.dp
                    )
                    .primaryAction()
            ) {
                Text(
                    text = if (shownQuotes.size > 1) {
                        stringResource(
                            R.string.tod_quote_validate_multiple,
                            selectedQuotes.size,
                            numberOfQuotes
                        )
                    } else {
                        stringResource(R.string.tod_quote_validate)
                    }
                )
            }
        }
    }
}

@Composable
private fun TodResultsSheetPreview() {
    PreviewInstantTheme {
    }
}
