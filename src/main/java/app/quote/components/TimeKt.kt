/*
 * Shows an ETA for a quote time item by embedding an UpcomingDepartureView in a row with a
 * time_background colored, large-shaped background. The AndroidView factory creates and configures
 * the view, and its update callback re-applies the departure data with the same arguments, so the
 * view keeps showing the current item.
 */
package app.quote.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import com.calberio.core.ui.transport.UpcomingDepartureView
import design.R
import app.quote.ui.QuoteItem

@Composable
fun Time(time: QuoteItem.TimeItem, modifier: Modifier = Modifier) {

    Row(
        modifier = modifier.background(
            color = colorResource(R.color.time_background),
            shape = MaterialTheme.shapes.large
        ),
    ) {
        // The factory builds the view, and update runs after it and again on recomposition, so
        // both paths set the departure data.
        AndroidView(
            factory = { context ->
                createUpcomingDeparture(time, context)
            },
            update = { upcomingDeparture ->
                bindUpcomingDeparture(time, upcomingDeparture)
            },
        )
    }
}

private fun createUpcomingDeparture(time: QuoteItem.TimeItem, context: Context) =
    UpcomingDepartureView(context).apply {
        // Border type and icon position are set only at creation; the update path leaves them
        // unchanged.
        setBorderType(UpcomingDepartureView.BorderType.Disabled)
        setIconPosition(UpcomingDepartureView.IconPosition.TopRight)
        // Reliability status and line color are passed as null, and the seconds value is widened
        // to Long for the view.
        setUpcomingDeparture(
            realTimeStatus = time.realTimeStatus,
            reliabilityStatus = null,
            timeInSec = time.timeInSec.toLong(),
            lineColor = null,
            style = UpcomingDepartureView.Style.ETA,
            twoLinesStyle = UpcomingDepartureView.TwoLinesStyle.ETA
        )
    }

private fun bindUpcomingDeparture(
    time: QuoteItem.TimeItem,
    upcomingDeparture: UpcomingDepartureView
) {
    // Same arguments as at creation, so a recomposed item replaces the shown time and real-time
    // status.
    upcomingDeparture.setUpcomingDeparture(
        realTimeStatus = time.realTimeStatus,
        reliabilityStatus = null,
        timeInSec = time.timeInSec.toLong(),
        lineColor = null,
        style = UpcomingDepartureView.Style.ETA,
        twoLinesStyle = UpcomingDepartureView.TwoLinesStyle.ETA
    )
}
