/*
 * Opens the alternatives screen for a quote in the bottom sheet through the flow controller found
 * from the search fragment.
 */
package com.calberio.tod.ui

import com.calberio.tod.data.TodTripQuote

internal class ShowAlternatives(private val fragment: TodSearchFragment) : (TodTripQuote.BaseQuote) -> Unit {
    override fun invoke(quote: TodTripQuote.BaseQuote) {
        fragment.findBottomSheetFlowController().displayInBottomSheet(
            TodAlternativesFragment.newInstance(quote.requestedTime.time)
        )
    }
}
