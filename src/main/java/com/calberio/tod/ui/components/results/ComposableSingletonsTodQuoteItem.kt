/*
 * Holds a single composable lambda that renders TodQuoteItem with a fixed BaseQuote, so the item
 * can be shown without live trip data.
 */
package com.calberio.tod.ui.components.results

import androidx.compose.runtime.Composable
import com.calberio.tod.data.TodTripQuote
import java.util.Date

// Preview content for TodQuoteItem.
object ComposableSingletonsTodQuoteItem {
    /**
     * Each Date() is evaluated when the lambda runs, so the shown dates follow the current clock,
     * and arrivalDate is left null.
     */
    internal val lambda1: @Composable () -> Unit = {
        TodQuoteItem(
            quote = TodTripQuote.BaseQuote(
                departureDate = Date(),
                arrivalDate = null,
                isUserLocationAvailable = true,
                fromLat = "",
                toLat = "",
                fromDate = Date(),
                toDateData = Date(),
                fromDurationData = 1L,
                toDurationData = 1L,
                fromAddress = "pickup",
                toAddress = "dropOff"
            ),
            isUserLocationAvailable = false,
            onQuoteClick = {}
        )
    }
}
