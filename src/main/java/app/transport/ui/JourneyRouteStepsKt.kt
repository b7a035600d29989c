/*
 * Draws a journey as a wrapping row of step icons, one group per step, with a separator before
 * each step after the first. JourneyRouteSteps picks the drawing by step type and mode. It passes
 * walk steps to WalkStep, which shows a time label or a distance label depending on the route tab.
 * Distances go through JourneyRouteStepDuration, and durations in seconds go through
 * Int.formatHours. Nothing is stored between calls beyond remembered labels and the previous line
 * mode.
 */
package app.transport.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.parseColor as parseColorOrDefault
import app.design.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.layout2.LineLayout.LineType
import app.transport.ui.JourneyStep as JourneyRouteStep
import app.transport.ui.Mode as TransportModeIcon
import app.marker.getModeNameRes
import app.line3.Selector
import app.line3.TransportMode
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.util.ui.PriceFormatter
import coil.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList

/**
 * The FlowRow wraps step groups onto new rows when they do not fit. Each group is a Row, so a
 * step's separator, icon and label stay together on one row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun JourneyRouteSteps(
    routeTab: LineType,
    steps: ImmutableList<JourneyRouteStep>,
    modifier: Modifier = Modifier,
    showAdapted: Boolean = false,
    iconSize: Dp = dimensionResource(R.dimen.journey_step_icon_size),
    horizontalPadding: Dp = dimensionResource(R.dimen.journey_step_horizontal_padding),
) {
    val spacingXs = resolveSpacing(SpacingTokens.spacingXs)

    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.Absolute.spacedBy(spacingXs),
        verticalArrangement = Arrangement.Top,
    ) {
        // The whole step list is iterated, not only the current step, because walk and line
        // drawing look at neighbouring or all steps.
        steps.forEachIndexed { index, step ->
            Row(
                modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.spacingXs)),
                horizontalArrangement = Arrangement.Absolute.spacedBy(resolveSpacing(SpacingTokens.spacingXs)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The separator belongs to the step that follows it, so a list of n steps draws n
                // - 1 separators. A step type that draws nothing below still gets its separator.
                if (index > 0) {
                    Image(
                        painter = painterResource(R.drawable.ic_step_separator),
                        contentDescription = stringResource(StringIds2.next_step),
                        modifier = Modifier.size(24.dp),
                    )
                }
                when (step) {
                    is JourneyRouteStep.Default -> {
                        val selector = step.transport
                        // A Default step whose transport is not a ModeSelector draws no icon, only
                        // its separator if it has one.
                        if (selector is Selector.ModeSelector) {
                            when (selector.mode) {
                                // The walk group is capped at the icon height, so its labels
                                // cannot make the row taller than the other icons.
                                TransportMode.WALK -> WalkStep(
                                    routeTab,
                                    step,
                                    steps,
                                    Modifier.heightIn(max = iconSize),
                                )
                                // The three bike modes share one branch: the mode icon, plus a
                                // bold mode name in the case checked below.
                                TransportMode.BIKE, TransportMode.PBIKE, TransportMode.E_BIKE -> {
                                    TransportModeIcon(selector.mode, dimens = iconSize)
                                    // The name is added only when the bike is the journey's single
                                    // step and the caller asked for it. When getModeNameRes has no
                                    // resource for the mode, only the icon is shown.
                                    if (steps.size == 1 && showAdapted) {
                                        val nameRes = getModeNameRes(selector.mode)
                                        if (nameRes != null) {
                                            Text(
                                                text = stringResource(nameRes),
                                                modifier = Modifier.align(Alignment.Bottom),
                                                style = MaterialTheme.typography.bodySmall.copy(
                                                    fontWeight = FontWeight.Bold,
                                                ),
                                            )
                                        }
                                    }
                                }
                                else -> TransportModeIcon(selector.mode, dimens = iconSize)
                            }
                        }
                    }
                    is JourneyRouteStep.Line -> {
                        // Consecutive lines of the same mode share a single mode icon.
                        val previousMode = remember(steps, index) {
                            // Only a directly preceding Line step counts. For [Line bus 12, Line
                            // bus 34, Line tram 2], the icons read: bus, 12, 34, tram, 2. The bus
                            // icon is not drawn again before 34. A walk between the two buses
                            // would bring the second bus icon back.
                            if (index > 0 && steps[index - 1] is JourneyRouteStep.Line) {
                                (steps[index - 1] as JourneyRouteStep.Line).mode
                            } else {
                                null
                            }
                        }
                        // For the first step previousMode is null, so its icon is drawn unless the
                        // step's mode is null too.
                        if (previousMode != step.mode) {
                            TransportModeIcon(step.mode, dimens = iconSize)
                        }
                        // When the line's colours cannot be parsed, the badge falls back to a
                        // light gray background with black text.
                        LineBadge(
                            text = step.number,
                            color = Color(parseColorOrDefault(step.color, Color.LightGray.toArgb())),
                            textColor = Color(parseColorOrDefault(step.textColor, Color.Black.toArgb())),
                            imageName = step.imageName,
                            options = LineIconOptions.defaults().copy(height = iconSize, padding = horizontalPadding),
                        )
                    }
                    is JourneyRouteStep.Leg.Base -> {
                        // Ridesharing legs skip the generic mode icon and rely on the leg's own
                        // image, loaded from iconUri. It is scaled to the icon height while
                        // keeping its aspect ratio.
                        if (step.mode != TransportMode.RIDESHARING) {
                            TransportModeIcon(step.mode, dimens = iconSize)
                        }
                        AsyncImage(
                            model = step.iconUri,
                            contentDescription = step.name,
                            modifier = Modifier.height(iconSize),
                            contentScale = ContentScale.FillHeight,
                        )
                    }
                    else -> Unit
                }
            }
        }
    }
}

/**
 * Draws a walk icon followed by at most one label, chosen by the route tab. Callers pass a height
 * cap through modifier.
 */
@Composable
fun WalkStep(
    routeTab: LineType,
    step: JourneyRouteStep.Default,
    steps: ImmutableList<JourneyRouteStep>,
    modifier: Modifier = Modifier,
) {
    // The walk's time in whole minutes (its duration is in seconds).
    val minutes = step.duration?.div(60)
    // Labels are bottom-aligned with the icon by default. Time labels override this with top
    // alignment.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Bottom,
    ) {
        Image(
            painter = painterResource(BikeResIds.ic_walk),
            contentDescription = null,
        )
        when (routeTab) {
            LineType.TRANSPORT -> {
                // This is true only when every step is a mode-selected walk. For example, a
                // walk-only journey shows its distance when the walk is shorter than a minute.
                val onlyWalkingSteps = steps.all {
                    it is JourneyRouteStep.Default &&
                        (it.transport as? Selector.ModeSelector)?.mode == TransportMode.WALK
                }
                // A positive `minutes` wins over the distance. The distance is shown only when every
                // step is a walk and the distance is above zero.
                if (minutes != null && minutes > 0) {
                    // Recomputed whenever `minutes` changes.
                    val hoursLabel = remember(minutes) { (step.duration ?: 0).formatHours() }
                    Text(
                        text = hoursLabel,
                        modifier = Modifier.align(Alignment.Top),
                        lineHeight = 12.sp,
                        style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold),
                    )
                } else if (onlyWalkingSteps && step.distance > 0.0) {
                    // The step distance is passed to a parameter named duration. It is formatted
                    // as a distance.
                    JourneyRouteStepDuration(step.distance)
                }
            }
            // On the walk tab the distance is always shown, even when it is zero.
            LineType.WALK -> {
                JourneyRouteStepDuration(step.distance)
            }
            else -> {
                // Outside the transport and walk tabs, walks shorter than a minute show no label
                // at all. For example, 59 s gives minutes 0.
                if (minutes != null && minutes > 0) {
                    val hoursLabel = remember { (step.duration ?: 0).formatHours() }
                    Text(
                        text = hoursLabel,
                        modifier = Modifier.align(Alignment.Top),
                        lineHeight = 12.sp,
                        style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold),
                    )
                }
            }
        }
    }
}

/**
 * Formats a distance value and inserts it into a string resource. The result is parsed as HTML, so
 * markup in the resource renders as styled text.
 */
@Composable
fun JourneyRouteStepDuration(duration: Double) {
    val context = LocalContext.current
    // The label is formatted again only when the value changes, not on every recomposition.
    val durationLabel = remember(duration) { PriceFormatter.formatDistance(duration, context) }
    Text(
        text = AnnotatedString.fromHtml(stringResource(R.string.journey_step_duration, durationLabel)),
        modifier = Modifier.padding(start = resolveSpacing(SpacingTokens.spacingXs)),
        style = MaterialTheme.typography.bodySmall,
    )
}

// A duration in seconds as whole minutes (rounded down), in two digits at least.
fun Int.formatHours(): String {
    // floorDiv rounds toward negative infinity, unlike integer division. So 125 gives 2, 59 gives
    // 0, and -30 gives -1.
    val hours = floorDiv(60)
    // Padding only adds leading zeros to short results: 2 becomes "02", 10 stays "10", and 100
    // stays "100". Longer values are never cut.
    return hours.toString().padStart(2, '0')
}
