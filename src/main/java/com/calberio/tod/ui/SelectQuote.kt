/*
 * Selects a trip quote in the search view model using the quote's id and requested time.
 */
package com.calberio.tod.ui

import com.calberio.tod.ui.search.TodSearchFragment
import com.calberio.tod.data.TodTripQuote

internal class SelectQuote(private val fragment: TodSearchFragment) : (TodTripQuote.BaseQuote) -> Unit {
    override fun invoke(quote: TodTripQuote.BaseQuote) {
        // Only the id and the time value of the requested time reach the view model, and the rest
        // of the quote is dropped.
        fragment.viewModel.selectQuote(quote.quoteId, quote.requestedTime.time)
    }
}
