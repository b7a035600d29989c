/*
 * Keeps three composable lambdas as single shared instances, so the same object is handed over on
 * each use. Two of them draw TodResultTitle with different string resources and padding. The third
 * builds a sample TodBook state with one pending quote and renders TodResultsSheet with no-op
 * callbacks.
 */
package com.calberio.tod.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calberio.model.core.data.place.Poi
import com.calberio.tod.R
import com.calberio.tod.data.TodState
import com.calberio.tod.data.TodTripQuote
import com.calberio.tod.ui.components.results.TodResultTitle

import java.util.Date

internal object ComposableSingletonsTodResultsSheetKt {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        TodResultTitle(
            title = stringResource(id = R.string.tod_quote_list_search_title),
            modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp)
        )
    }

    /**
     * The LazyItemScope receiver lets this lambda serve directly as an item's content in a lazy
     * list, where only horizontal padding is applied.
     */
    @JvmField
    val lambda_2: @Composable LazyItemScope.() -> Unit = {
        TodResultTitle(
            title = stringResource(id = R.string.tod_quote_list_title),
            modifier = Modifier.padding(horizontal = 24.dp)
        )
    }

    /**
     * Each Date() here is read when the lambda runs, so the pickup, latest pickup and slot times
     * all equal the moment of composition. The pickUp and dropOff strings are empty, while the
     * location fields carry labels.
     */
    @JvmField
    val lambda_3: @Composable () -> Unit = {
        val from = Poi(id = "poi_from", name = "From", latitude = 1.1, longitude = 1.2)
        val to = Poi(id = "poi_to", name = "To", latitude = 2.1, longitude = 2.2)
        val quotes = listOf(
            TodTripQuote.BaseQuote(
                pickUpTime = Date(),
                tripBooking = null,
                isPending = true,
                pickUp = "",
                dropOff = "",
                latestPickupTime = Date(),
                timeSlot = Date(),
                pickupId = 1L,
                dropOffId = 1L,
                pickupLocation = "pickup",
                dropOffLocation = "dropOff"
            )
        )
        TodResultsSheet(
            state = TodState.TodBook(
                from = from,
                to = to,
                isLoading = false,
                selectedNumber = 2,
                availableQuotes = quotes
            ),
            {},
            {},
            {}
        ) {}
    }
}
