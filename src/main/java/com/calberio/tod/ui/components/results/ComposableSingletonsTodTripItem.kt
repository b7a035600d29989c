/*
 * Keeps two composable lambdas: a bold text label built from a string resource, and a sample
 * TodTripItem built from a fixed BaseQuote with no-op callbacks.
 */
package com.calberio.tod.ui.components.results

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.calberio.tod.R
import com.calberio.tod.data.TodTripQuote
import java.util.Date

// Button label and preview content for TodTripItem.
object ComposableSingletonsTodTripItem {
    /**
     * The RowScope receiver means this lambda can only be invoked inside a Row-based content slot.
     * The text is read from R.string.tod_alternatives_see at composition time.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.tod_alternatives_see),
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * notifyButtonLocation is false and both callbacks do nothing, so interacting with this sample
     * has no effect.
     */
    internal val lambda2: @Composable () -> Unit = {
        TodTripItem(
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
            onTripClick = {},
            notifyButtonLocation = false,
            onTripAction = {}
        )
    }
}
