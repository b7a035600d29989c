/*
 * Builds the text and small view models for a journey route card: a coloured tag, per-tab details,
 * a price status and one long spoken description of the card. The buildTag, buildTabInfo and
 * buildStatus extensions turn a RouteLeg and the selected tab type into a RouteTag, a RouteTabInfo
 * and a RouteStatus. getCardDescription reads the same kinds of values back from a
 * DownloadCertificateState and chains them into sentences, each ending in ". ". On the bike tab,
 * both the tag and the distance details start from the leg's first non-car step, as found by
 * findFirstNonCarLeg.
 */
package app.routev2.ui

import android.content.Context
import android.content.res.Resources
import android.text.Spanned
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.core.text.HtmlCompat
import app.billetique.alert.AlertTexts
import app.core.util.DurationFormatter
import app.disruption2.DisruptionIcons
import app.journey4.JourneyItem.RouteModel.RouteLeg
import app.journey4.JourneyItem.RouteModel.RouteLeg.RouteStep
import app.layout2.LineLayout
import app.marker.getModeNameRes
import app.resources4.ColorIds
import app.line3.Selector
import app.units.LocalizedDurationFormatter
import routestrings.ConsentType
import duration.formatDuration
import java.util.Locale
import app.resources6.StringIds
import app.resources6.StyleIds
import routes.R as RouteTextIds
import app.routev2.ui.DownloadCertificateState.ReservationState
import app.routev2.ui.DownloadCertificateState.RouteSchedules
import app.routev2.ui.DownloadCertificateState.RouteStatus
import app.routev2.ui.DownloadCertificateState.RouteTabInfo
import app.routev2.ui.DownloadCertificateState.RouteTag
import app.routev2.ui.DownloadCertificateState.DownloadResult
import app.routev2.ui.DownloadCertificateState.Period
import app.routev2.util.findFirstNonCarLeg
import app.textstyles.toAnnotatedString
import app.util.formatWithPattern
import app.util.ui.PriceFormatter
import com.calberio.core.util.DistanceFormatter
import design.compose.common.AppStringRes
import java.util.Date
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import app.line3.TransportMode
import ui.journey.items.getFriendlyDistanceString
import transit.schedule.DepartureKind

/**
 * Turns a step's time into a minute-count tag for the bike tab; tagText must be a format pattern
 * with one integer slot.
 */
fun buildDurationTag(step: RouteStep?, tagText: String): RouteTag? {
    // The walk or ride time in seconds: a segment's duration, a shared vehicle's bike time.
    val measure = if (step is RouteStep.Segment) step.duration
    else (step as? RouteStep.Operated.Shared)?.distances?.bike

    // Only Segment and Shared steps carry a time. Any other step, a null step or a zero total
    // yields no tag.
    if (measure == null || measure == 0) return null

    // Integer division truncates, so 150 seconds gives 2 minutes and 59 seconds gives 0.
    val minutes = measure / 60
    // A time under one minute rounds down to zero and is dropped instead of showing a zero-minute
    // tag.
    if (minutes == 0) return null

    // String.format uses the default locale, so digits follow the device language.
    val formattedText = String.format(tagText, minutes)
    return RouteTag(
        text = formattedText,
        colorToken = ColorIds.tagText,
        backgroundToken = ColorIds.tagColor
    )
}

/**
 * Composable because it reads LocalContext and string resources; it must run inside a composition,
 * and it rebuilds the whole string each time it runs.
 */
@Composable
fun DownloadCertificateState.getCardDescription(): String {
    val context = LocalContext.current
    val res = context.resources
    val sb = StringBuilder()
    val steps = actions
    val durationMinutes = durationInMin
    // Transfers are the line rides minus one, clamped at zero: three TransportLine steps give 2,
    // and a walk-only route gives -1, which becomes 0.
    val transferCount = (steps.count { it is RouteStep.TransportLine } - 1).coerceAtLeast(0)

    val routeSummary = stringResource(RouteTextIds.string.route_summary, steps.size, transferCount)
    sb.append(routeSummary).append(". ")

    tag?.let { sb.append(it.text).append(". ") }

    // A zero or negative duration adds no duration sentence at all.
    if (durationMinutes > 0) {
        // Splits the total into hours and remainder minutes: 135 gives 2 hours and 15 minutes, and
        // 60 gives 1 hour with the minutes part left out.
        val h = durationMinutes / 60
        val m = durationMinutes % 60
        val parts = mutableListOf<String>()
        if (h > 0) parts.add(pluralStringResource(StyleIds.hoursPlural, h, h))
        if (m > 0) parts.add(pluralStringResource(StyleIds.minutesPlural, m, m))

        if (parts.isNotEmpty()) {
            sb.append(stringResource(StringIds.durationText, parts.joinToString(" "))).append(". ")
        }
    }

    if (steps.isNotEmpty()) {
        val stopsLabel = stringResource(StringIds.stopsCount, steps.size)
        sb.append(stopsLabel).append(". ")

        // Labels each step with its 1-based position and adds mode, line or text details, so the
        // first step reads as the stop label for 1.
        val stepDescriptions = steps.mapIndexed { index, step ->
            val label = res.getString(AppStringRes.stopLabel, index + 1)
            // Only TransportLine steps get disruptions, taken from the state's list by matching
            // each disruption's line against the step itself; Operated steps are described with
            // none.
            val info = when (step) {
                is RouteStep.Segment -> listOfNotNull(getModeNameRes((step.selector as? Selector.ModeSelector)?.mode)?.let { res.getString(it) }, step.duration?.let { formatDuration(it, res) }).joinToString(",")
                is RouteStep.TransportLine -> describeModeDisruptions(step.mode, step.shortName, disruptions.filter { it.line == step }.toImmutableList(), context)
                is RouteStep.Operated -> describeModeDisruptions(step.mode, step.name, persistentListOf(), context)
                is RouteStep.Detail.Label -> step.text
                else -> getModeNameRes(TransportMode.PRIVATETAXI)?.let { res.getString(it) } ?: ""
            }
            // When info is empty, the label is still kept and followed by an empty " : " part.
            listOf(label, info).joinToString(" : ")
        }

        // Steps are joined with a localized separator word rather than punctuation, so a screen
        // reader reads it aloud.
        sb.append(stepDescriptions.joinToString(" ${stringResource(StringIds.separator)} ")).append(". ")
    }

    // Departure and arrival use a 24-hour hours:minutes pattern.
    times?.let { times ->
        sb.append(stringResource(StringIds.departureLabel)).append(" ")
            .append(times.departure.formatWithPattern("HH':'mm")).append(". ")
        sb.append(stringResource(StringIds.arrivalFormat, times.arrival.formatWithPattern("HH':'mm"))).append(". ")
    }

    // Only Segment and Operated steps carry a distance; any other first non-car step adds no
    // distance sentence.
    steps.findFirstNonCarLeg()?.let { step ->
        val dist = when (step) {
            is RouteStep.Segment -> step.distance
            is RouteStep.Operated -> step.distance
            else -> null
        }?.toLong()
        if (dist != null) {
            sb.append(DistanceFormatter.format(context, dist)).append(". ")
        }
    }

    status?.let { status ->
        val statusText = when (status) {
            // Unknown status still produces a sentence, saying the price is unavailable, rather
            // than staying silent.
            RouteStatus.Unknown -> stringResource(ConsentType.priceUnavailable)
            is RouteStatus.Price -> stringResource(StringIds.priceFormat, PriceFormatter.formatCost(status.cost))
        }
        sb.append(statusText).append(". ")
    }

    // Adds different details depending on which tab variant the card holds; Placeholder and null
    // add nothing.
    when (val info = tabInfo) {
        is DownloadResult -> {
            // The distances resource holds HTML markup, so it is parsed and flattened to plain
            // text before it is appended.
            val distanceHtml = stringResource(RouteTextIds.string.journey_total_distances, info.firstDistance.getFriendlyDistanceString(), info.secondDistance.getFriendlyDistanceString())
            val spanned: Spanned = HtmlCompat.fromHtml(distanceHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)
            sb.append(spanned.toAnnotatedString()).append(". ")
        }
        is Period -> {
            // remember keyed on the duration skips reformatting while the value stays the same
            // across recompositions.
            val duration = remember(info.duration) { 
                formatDuration(info.duration, context.resources).toString() 
            }
            sb.append(stringResource(RouteTextIds.string.journey_total_duration_title)).append(" ").append(duration)
        }
        is RouteSchedules.Realtime -> {
            // An empty real-time list adds no sentence, so no dates label is read without any
            // dates.
            if (info.times.isNotEmpty()) {
                val datesStr = info.times.joinToString(", ") { it.formatDateAsRelative(context) }
                sb.append(stringResource(AppStringRes.datesListLabel, datesStr)).append(" ")
                    .append(
                        stringResource(
                            AppStringRes.sourceLabel,
                            info.label
                        )
                    ).append(". ")
            }
        }
        is RouteSchedules.Times -> {
            // Theoretic times use hour and minute only, unlike the real-time branch, which reads a
            // relative time for each date.
            val datesStr = info.times.joinToString(", ") { it.formatHourMinute() }
            sb.append(stringResource(StringIds.theoreticSchedulesLabel)).append(" ").append(datesStr).append(". ")
        }
        is RouteSchedules.Placeholder, null -> { /* No schedule info */ }
    }

    // Only WITH_RESERVATION adds the reservation sentence; every other state adds nothing.
    if (reservationInfo == ReservationState.WITH_RESERVATION) {
        sb.append(stringResource(StringIds.reservationLabel)).append(". ")
    }

    return sb.toString()
}

/**
 * Reads the date as the time left from now, in minutes, for real-time departures.
 */
fun Date.formatDateAsRelative(context: Context): CharSequence =
    time.formatTimeUntil(true, context.resources, true)

fun Date.formatHourMinute(): String = formatWithPattern("HH:mm")

/**
 * Builds "mode name, alert" text: the mode and line name joined by a space, then the description
 * of the most severe disruption, if there is one.
 */
fun describeModeDisruptions(mode: TransportMode, name: String?, disruptions: ImmutableList<DownloadCertificateState.Disruption>, context: Context): String {
    val modeName = getModeNameRes(mode)?.let { context.resources.getString(it) }.orEmpty()
    // Picks the disruption with the highest DisruptionIcons severity; an empty list yields null,
    // and then the alert part is left out.
    val text = disruptions.maxByOrNull { DisruptionIcons.severityOf(it.criticity) }?.let { AlertTexts.contentDescription(context, it.category, it.criticity) }
    return listOfNotNull(listOfNotNull(modeName, name).joinToString(" "), text).joinToString(", ")
}

/**
 * Picks what the card shows under the selected tab; every tab type other than transport, bike and
 * car gets null.
 */
fun RouteLeg.buildTabInfo(routeTab: LineLayout.LineType, schedulesState: ImmutableList<LegendState>): RouteTabInfo? {
    // A hidden leg never gets tab details, whatever the tab.
    if (isHidden) return null
    
    return when (routeTab) {
        LineLayout.LineType.TRANSPORT -> {
            // Only the leg's first TransportLine step is looked at, so the schedules of later
            // lines on the leg are not shown.
            val transport = steps.firstOrNull { it is RouteStep.TransportLine } as? RouteStep.TransportLine
            if (transport != null) {
                // The schedule entry is matched on the lineId of the leg's first TransportLine
                // step, and the first matching entry wins.
                val scheduleEntry = schedulesState.firstOrNull { (it.step as? RouteStep.TransportLine)?.lineId == transport.lineId }
                // A Loading entry shows a placeholder, while a missing or other entry shows
                // nothing.
                when (scheduleEntry) {
                    is LegendState.Data -> {
                        // Real-time departures take precedence over theoretic ones when any exist
                        val hasRealtime = scheduleEntry.realTime
                        // Any departure kind other than the one chosen is dropped: with realTime
                        // set, a REALTIME, THEORETIC, REALTIME list keeps two departures.
                        val dates = scheduleEntry.schedules.filter { if (hasRealtime) it.realTime == DepartureKind.REALTIME else it.realTime == DepartureKind.THEORETIC }.map { it.expectedDepartureTime }.toImmutableList()
                        val headsign = (scheduleEntry.step as? RouteStep.TransportLine)?.direction.orEmpty()
                        // The direction shown with real-time dates comes from the matched schedule
                        // entry's step, not from the leg's own step.
                        if (hasRealtime) RouteSchedules.Realtime(dates, headsign) else RouteSchedules.Times(dates, dates.size)
                    }
                    is LegendState.Loading -> RouteSchedules.Placeholder
                    else -> null
                }
            } else null
        }
        // A missing elevation counts as 0 climb rather than dropping the distance details.
        LineLayout.LineType.BIKE -> {
            val step = steps.findFirstNonCarLeg()
            when (step) {
                is RouteStep.Segment -> DownloadResult(step.distance.toInt(), step.positiveElevation ?: 0)
                is RouteStep.Operated.Shared -> DownloadResult(step.distance.toInt(), step.elevation ?: 0)
                else -> null
            }
        }
        // The car tab always shows the leg's total duration.
        LineLayout.LineType.CAR -> Period(duration)
        else -> null
    }
}

/**
 * Counts whole seconds from the current clock to this epoch-millisecond time and formats them in
 * minutes.
 */
fun Long.formatTimeUntil(withUnit: Boolean, resources: Resources, accessible: Boolean): CharSequence {
    // A time already in the past is clamped to 0 seconds instead of giving a negative wait.
    val seconds = ((this - Date().time) / 1000L).coerceAtLeast(0L)
    return LocalizedDurationFormatter(resources, Locale.getDefault()).format(seconds, DurationFormatter.DurationUnit.Minute)
}


/**
 * A null or empty tagText yields no tag on any tab.
 */
fun RouteLeg.buildTag(tagText: String?, routeTab: LineLayout.LineType): RouteTag? {
    if (tagText.isNullOrEmpty()) return null

    return when (routeTab) {
        LineLayout.LineType.TRANSPORT -> {
            // The transport tab gets a tag only when the leg rides a line, while the car tab
            // always gets one.
            if (steps.any { it is RouteStep.TransportLine }) {
                RouteTag(
                    text = tagText,
                    colorToken = ColorIds.tagTextAlt,
                    backgroundToken = ColorIds.tagColor
                )
            } else null
        }
        LineLayout.LineType.BIKE -> {
            // The bike tag shows the duration of the leg's first non-car step, found the same way
            // as the bike-tab distance.
            val firstStep = steps.findFirstNonCarLeg()
            buildDurationTag(firstStep, tagText)
        }
        LineLayout.LineType.CAR -> {
            RouteTag(
                text = tagText,
                colorToken = ColorIds.tagTextAlt,
                backgroundToken = ColorIds.tagColor
            )
        }
        else -> null
    }
}

/** The card's price line: the leg's total fare in cents, none when the leg has no fare. */
fun RouteLeg.buildStatus(): RouteStatus? = totalFare?.let { RouteStatus.Price(it) }
