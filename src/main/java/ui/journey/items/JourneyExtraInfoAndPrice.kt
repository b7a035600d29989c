/*
 * Renders the summary row under a journey: one information block picked by the kind of route tab
 * data, and a price at the end. The info block takes the width the price leaves, and the price is
 * capped at half of the width it is offered. The bike and car blocks turn raw distances and
 * durations into localized text before handing it to Text.
 */
package ui.journey.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.core.text.HtmlCompat
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.routev2.ui.DownloadCertificateState
import app.textstyles.toAnnotatedString
import androidx.compose.foundation.layout.widthIn
import routes.R
import duration.formatDuration
import java.util.Locale

@Composable
fun JourneyExtraInfoAndPrice(
    extraInfo: DownloadCertificateState.RouteTabInfo?,
    routeStatus: DownloadCertificateState.RouteStatus?,
    isDisplayPriceLoading: Boolean,
    modifier: Modifier = Modifier
) = Row(
    modifier.fillMaxWidth(),
    Arrangement.End,
    Alignment.Top
) {
    // Each RouteTabInfo subtype gets its own block with weight 1f, so the block fills whatever
    // width the price leaves, while null draws nothing and leaves only the price. The empty let
    // makes this when an expression, so the compiler requires a branch for every subtype and a new
    // subtype fails to build until it is handled here.
    when (extraInfo) {
        null -> Unit
        is DownloadCertificateState.DownloadResult -> BikeJourneyInformation(extraInfo, Modifier.weight(1f))
        is DownloadCertificateState.Period -> CarJourneyInformation(extraInfo, Modifier.weight(1f))
        is DownloadCertificateState.RouteSchedules -> JourneyNextDeparture(extraInfo, Modifier.weight(1f))
    }.let {  }

    // The price is left out while it is loading and when there is no status. No placeholder takes
    // its place.
    if(!isDisplayPriceLoading && routeStatus != null) {
        // BoxWithConstraints exposes the width offered to the price after the start padding, and
        // the price may use at most half of it, for example 160dp when 320dp is offered.
        BoxWithConstraints(modifier = Modifier.padding(start = SpacingTokens.spacingLg.resolveSpacing())) {
            JourneyPrice(
                journeyPrice = routeStatus,
                modifier = Modifier
                    .widthIn(
                        max = this.maxWidth * 0.5f
                    )
            ) }
    }


}

@Composable
fun BikeJourneyInformation(data: DownloadCertificateState.DownloadResult, modifier: Modifier = Modifier) {
    val d1 = data.firstDistance.getFriendlyDistanceString()
    val d2 = data.secondDistance.getFriendlyDistanceString()
    val message = stringResource(R.string.journey_total_distances, d1, d2)
    // The string resource may hold HTML markup. Parsing it in compact mode and converting it to an
    // annotated string keeps that styling in the composable Text.
    val text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT).toAnnotatedString()
    Text(
        modifier = modifier,
        text = text,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium
    )
}


@Composable
fun CarJourneyInformation(data: DownloadCertificateState.Period, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Keyed on the duration only, so the text is formatted again only when the duration value
    // changes.
    val duration = remember(data.duration) {
        formatDuration(data.duration, context.resources).toString()
    }

    val text = buildAnnotatedString {
        append(stringResource(R.string.journey_total_duration_title))
            withStyle(
                style = SpanStyle(fontWeight = FontWeight.Bold)
            ) {
                // The separating space sits inside the bold span, directly after the plain title.
                append(" "+ duration)
            }
    }

    Text(
        modifier = modifier,
        text = text,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium
    )
}


/**
 * Treats the receiver as meters. From 1000 up it shows kilometres with one decimal in the French
 * locale, so 1500 becomes "1,5 km". Below 1000, 999 becomes "999m" with no space, and zero or
 * negative values also take this branch.
 */
fun Int.getFriendlyDistanceString(): String {
    return if (this >= 1000) {
        String.format(Locale.FRANCE, "%.1f km", this / 1000f)
    } else {
        "${this}m"
    }
}
