/*
 * Shows a row with a journey's tag on the left and its departure and arrival times on the right,
 * or emits nothing at all when both are null. The tag slot always takes the leftover width, either
 * as a Box or as a Spacer when the tag is missing, so the times stay at the end of the row. Times
 * are hidden whenever highlighted is true, even when they are present.
 */
package ui.journey.items

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import calendar.JourneyTripTime
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.routev2.ui.DownloadCertificateState

@Composable
fun JourneyTagAndTime(
    tag: DownloadCertificateState.RouteTag?,
    times: DownloadCertificateState.Times?,
    highlighted: Boolean,
    modifier: Modifier = Modifier
) {
    if (tag != null || times != null) {
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (tag == null) {
                // The weighted spacer fills the missing tag's slot and keeps the times pushed to
                // the end.
                Spacer(modifier = Modifier.weight(1f))
            } else {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = SpacingTokens.medium.resolveSpacing())
                ) {
                    JourneyTag(
                        text = tag.text,
                        modifier = Modifier.padding(end = SpacingTokens.medium.resolveSpacing()),
                        contentColorRes = tag.colorToken,
                        backgroundColorRes = tag.backgroundToken
                    )
                }
            }
            // When highlighted is true and tag is null, the row contains only the spacer.
            if (!highlighted) {
                times?.let {
                    // realtimeActive decides whether the trip time shows its icon.
                    JourneyTripTime(
                        departureTime = it.departure,
                        arrivalTime = it.arrival,
                        showIcon = it.realtimeActive
                    )
                }
            }
        }
    }
}
