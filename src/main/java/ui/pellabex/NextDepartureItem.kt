/*
 * Builds a Compose row for one transit departure. The first line shows caller-supplied content, a
 * styled time text from formatDeparture and, for realtime departures, a RealtimeItem. An optional
 * second line comes from Departure.formatDescription and lists vehicle length, platform and
 * sector. A null departure means loading: both lines fall back to the empty text under the
 * placeholder modifier. Both formatters build AnnotatedStrings from resource strings and colors
 * and cache them with remember.
 */
package ui.pellabex

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.persistentListOf
import transit.schedule.Departure
import transit.schedule.DepartureKind
import app.line3.TransportMode
import ui.design.colors.R as ColorR
import app.textstyles.fadePlaceholder as loadingPlaceholder
import app.marker.getModeLabelRes
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import ui.design.strings.R
import app.util.formatTime
import java.util.Date
import java.util.Locale

/**
 * Shows one next-departure row.
 */
@Composable
fun NextDepartureItem(
    mode: TransportMode?,
    departure: Departure?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showRealtime: Boolean = true,
    showLabel: Boolean = true,
    content: @Composable () -> Unit,
    showDetails: Boolean = true
) {
    // One empty AnnotatedString is kept across recompositions and reused by both lines whenever
    // there is nothing to show.
    val emptyText = remember { AnnotatedString("") }

    // When showDetails is false the row gets no click handler, click label or button role, so
    // onClick is never called; the click label string is resolved only in the true branch.
    val rowModifier = if (showDetails) {
        Modifier.clickable(
            onClickLabel = stringResource(R.string.next_departure_click_label),
            role = Role.Button,
            onClick = { onClick() }
        )
    } else {
        Modifier
    }

    // The caller's modifier goes first, then clickable, then merged semantics so accessibility
    // reads the row as one node. Padding comes last, so the clickable area includes the padding.
    Column(
        modifier = modifier
            .then(rowModifier)
            .semantics(mergeDescendants = true) {}
            .padding(
                start = SpacingTokens.medium.resolveSpacing(),
                end = SpacingTokens.small.resolveSpacing(),
                top = SpacingTokens.small.resolveSpacing(),
                bottom = SpacingTokens.small.resolveSpacing()
            ),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall.resolveSpacing()),
        horizontalAlignment = Alignment.Start
    ) {
        // The minimum height keeps the first line at least 30 dp tall even when the content and
        // the text are short.
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small.resolveSpacing()),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.defaultMinSize(minHeight = 30.dp)
        ) {
            content()
            // This is false while the departure is null, and it is recomputed only when the
            // departure value changes.
            val isRealtime = remember(departure) { departure?.realTime == DepartureKind.REALTIME }
            // This is null when the departure or its expected time is null. The placeholder is
            // visible only for a null departure, so a departure without an expected time shows a
            // blank line without a placeholder.
            val departureText = departure?.expectedDepartureTime?.let { formatDeparture(it, isRealtime, departure.theoreticalDepartureTime) }
            Text(
                text = departureText ?: emptyText,
                modifier = Modifier.weight(1f).loadingPlaceholder(visible = departure == null),
                fontSize = MaterialTheme.typography.bodyLarge.fontSize
            )
            // The expected time in epoch milliseconds is passed as a one-element persistent list,
            // and only for realtime departures.
            val time = remember(departure?.expectedDepartureTime) { departure?.expectedDepartureTime?.time }
            if (time != null && isRealtime) {
                RealtimeItem(persistentListOf(time))
            }
        }
        // The whole second line is skipped when both flags are false; showRealtime is read nowhere
        // else in this function.
        if (showRealtime || showLabel) {
            // While loading, the empty text is kept so the placeholder line is still drawn.
            val description = if (departure == null) {
                emptyText
            } else {
                // A blank result becomes null so no empty second line is drawn. For example,
                // showLabel false, no train length and no info give an empty string.
                departure.formatDescription(mode, showLabel).takeUnless { it.text.isBlank() }
            }
            // The description is null only when the formatted text was blank, so a loading row
            // still draws its placeholder line.
            if (description != null) {
                Text(
                    text = description,
                    modifier = Modifier.fillMaxWidth().loadingPlaceholder(visible = departure == null),
                    fontSize = MaterialTheme.typography.bodyMedium.fontSize
                )
            }
        }
    }
}

/**
 * The result reads as prefix, space, then the time. If scheduledDate is given and differs from
 * date, the struck-through scheduled time, a space and the expected time in the delayed color
 * replace the single bold time. For example, scheduled 10:00 with expected 10:05 shows 10:00
 * crossed out followed by 10:05.
 */
@Composable
fun formatDeparture(date: Date, isRealtime: Boolean, scheduledDate: Date? = null): AnnotatedString {
    val labelColor = colorResource(ColorR.color.next_departure_label)
    val delayedColor = colorResource(ColorR.color.next_departure_delayed)
    val timeStyle = remember { SpanStyle(color = Color.Unspecified, fontWeight = FontWeight.Bold) }
    val labelStyle = remember { SpanStyle(color = labelColor, fontWeight = FontWeight.Normal) }
    val scheduledStyle = remember {
        SpanStyle(color = labelColor, fontWeight = FontWeight.Bold, textDecoration = TextDecoration.LineThrough)
    }
    val delayedStyle = remember { SpanStyle(color = delayedColor, fontWeight = FontWeight.Bold) }
    val prefix = if (isRealtime) {
        stringResource(R.string.next_departure_realtime)
    } else {
        stringResource(R.string.next_departure_scheduled)
    }
    // The text is rebuilt only when the dates or the prefix change; isRealtime affects the result
    // only through the prefix.
    return remember(date, scheduledDate, prefix) {
        buildAnnotatedString {
            withStyle(labelStyle) {
                append(prefix)
                append(" ")
            }
            // Millisecond values are compared rather than Date references, so two equal instants
            // count as on time.
            val sameTime = scheduledDate != null && date.time == scheduledDate.time
            if (scheduledDate != null && !sameTime) {
                // The scheduled time is struck through and followed by the actual time.
                withStyle(scheduledStyle) {
                    append(scheduledDate.formatTime())
                }
                append(" ")
                withStyle(delayedStyle) {
                    append(date.formatTime())
                }
            } else {
                withStyle(timeStyle) {
                    append(date.formatTime())
                }
            }
        }
    }
}

/**
 * The segments appear in this order: mode label, journey name and train length, then platform,
 * then sector, with a bullet separator between present parts. With LONG_TRAIN, showLabel true and
 * info A, the result is mode label, name, long-train text, bullet, platform label and value,
 * bullet, sector label and A.
 */
@Composable
fun Departure.formatDescription(mode: TransportMode?, showLabel: Boolean): AnnotatedString {
    val labelColor = colorResource(ColorR.color.next_departure_label)
    val valueStyle = remember { SpanStyle(color = Color.Unspecified, fontWeight = FontWeight.Medium) }
    val labelStyle = remember { SpanStyle(color = labelColor, fontWeight = FontWeight.Normal) }
    val platformLabel = stringResource(R.string.next_departure_platform)
    val sectorLabel = stringResource(R.string.next_departure_sector)
    // A null mode gives no label resource, so the mode word is left out.
    val modeLabelRes = remember(mode) { mode?.getModeLabelRes() }
    val modeLabel = modeLabelRes?.let { stringResource(it) }
    val shortTrain = stringResource(R.string.next_departure_short_train)
    val longTrain = stringResource(R.string.next_departure_long_train)
    val separator = remember { " \u2022 " }
    return remember(this, showLabel) {
        buildAnnotatedString {
            // A local copy lets the when below smart-cast to a non-null VehicleFeature.
            val length = vehicleFeature
            if (length != null) {
                if (modeLabel != null) {
                    withStyle(labelStyle) {
                        val locale = Locale.getDefault()
                        // The mode label is capitalized on its first character using the default
                        // locale.
                        append(modeLabel.replaceFirstChar { it.titlecase(locale) })
                        append(" ")
                    }
                }
                withStyle(valueStyle) {
                    if (vehicleJourneyName != null) {
                        append(vehicleJourneyName)
                        append(" ")
                    }
                    when (length) {
                        Departure.VehicleFeature.LONG_TRAIN -> append(longTrain)
                        Departure.VehicleFeature.SHORT_TRAIN -> append(shortTrain)
                    }
                }
            }
            // The separator appears only when both the length part and the platform part are
            // written.
            if (vehicleFeature != null && showLabel) {
                withStyle(valueStyle) {
                    append(separator)
                }
            }
            if (showLabel) {
                withStyle(labelStyle) {
                    append(platformLabel)
                    append(" ")
                }
                withStyle(valueStyle) {
                    append(platform)
                }
            }
            // A separator goes before the sector only if something precedes it, namely the
            // platform or the length. With showLabel false and no length, the sector starts the
            // line without a bullet.
            if (info != null && (showLabel || vehicleFeature != null)) {
                withStyle(valueStyle) {
                    append(separator)
                }
            }
            if (info != null) {
                withStyle(labelStyle) {
                    append(sectorLabel)
                    append(" ")
                }
                withStyle(valueStyle) {
                    append(info)
                }
            }
        }
    }
}
