/*
 * Shows a walking-guidance summary: the remaining duration in large type with its digits in bold,
 * then a line with the distance and the arrival clock time, plus a round close button. JourneyData
 * puts the private Data column at the top centre of a full-width box. Data reads the duration
 * formatter from LocalDurationFormatter and passes it to each string builder, and the builders
 * cache their AnnotatedString with remember. The duration text gets its own spoken description,
 * and the column merges descendant semantics, so accessibility services treat both texts as one
 * node.
 */
package guidance.walking.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.core.util.DurationFormatter
import app.datetime.toLocalDateTime
import app.guidance2.GuidanceData
import app.icons2.ColorTokens
import app.icons2.TypographyTokens
import app.resources.LocalDurationFormatter
import app.theme.colorEffect
import app.theme.token
import guidance.R
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
private fun Data(guidanceData: GuidanceData, modifier: Modifier = Modifier) {
    // This one formatter instance is passed to all three builders, so the visible text, the spoken
    // text and the distance line are formatted alike.
    val durationFormatter = LocalDurationFormatter.current
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {},
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val durationStyle = TypographyTokens.title1Token.token().copy(fontWeight = FontWeight.Medium)
        // This is built here because stringResource must be called from composable code, and the
        // semantics block below is not composable.
        val durationDescription = durationA11yString(
            duration = guidanceData.remainingDuration.inWholeSeconds,
            spanStyle = durationStyle.toSpanStyle(),
            durationFormatter = durationFormatter,
        )
        Text(
            text = rememberDurationString(
                duration = guidanceData.remainingDuration.inWholeSeconds,
                spanStyle = durationStyle.toSpanStyle(),
                durationFormatter = durationFormatter,
            ),
            modifier = Modifier
                .semantics {
                    // Screen readers get the a11y_journey_duration sentence in place of the digits
                    // split into styled spans.
                    contentDescription = durationDescription
                },
            style = durationStyle,
        )
        val distanceLabel = stringResource(R.string.journey_distance_label)
        val arrivalLabel = stringResource(R.string.journey_arrival_label)
        // The same title2 style sets the line's base look and gives the span style for the bold
        // parts.
        val distanceArrivalStyle = TypographyTokens.title2Token.token()
        Text(
            text = rememberDistanceArrivalTimeString(
                distanceLabel = distanceLabel,
                value = guidanceData.remainingDistance,
                arrivalLabel = arrivalLabel,
                arrivalDateTime = guidanceData.arrivalDateTime.toLocalDateTime(),
                spanStyle = distanceArrivalStyle.toSpanStyle(),
                durationFormatter = durationFormatter,
            ),
            style = distanceArrivalStyle,
        )
    }
}

@Composable
fun JourneyData(
    guidanceData: GuidanceData,
    modifier: Modifier = Modifier,
) {
    // With fillMaxWidth on the box and TopCenter on the column, the data stays centred
    // horizontally whatever its own width.
    Box(modifier.fillMaxWidth()) {
        Data(
            guidanceData,
            Modifier.align(Alignment.TopCenter),
        )
    }
}

@Composable
internal fun StopGuidanceButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same interaction source goes to both the indication modifier and Button, so presses on
    // the button drive the unbounded ripple, which can draw outside the 40 dp circle.
    val interactionSource = remember { MutableInteractionSource() }
    Button(
        shape = CircleShape,
        onClick = { onClick() },
        modifier = modifier
            .size(40.dp)
            .indication(interactionSource, ripple(bounded = false)),
        contentPadding = PaddingValues(12.dp),
        border = BorderStroke(
            1.dp,
            ColorTokens.primary.colorEffect(),
        ),
        interactionSource = interactionSource,
    ) {
        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
    }
}

/**
 * Each call builds a new 24-hour hour:minute formatter, for example 14:05, using the default
 * locale at the time of the call.
 */
internal fun timeFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern(
    "HH:mm",
    Locale.getDefault(),
)

/**
 * The cache is keyed only on value and arrivalDateTime, so a change to only the labels, the style
 * or the formatter keeps the old string. The result reads as the distance label, the bold
 * distance, a Black-weight bullet, the arrival label and the bold time.
 */
@Composable
private fun rememberDistanceArrivalTimeString(
    distanceLabel: String,
    value: Int,
    arrivalLabel: String,
    arrivalDateTime: LocalDateTime,
    spanStyle: SpanStyle,
    durationFormatter: DurationFormatter,
): AnnotatedString = remember(value, arrivalDateTime) {
    buildAnnotatedString {
        append(distanceLabel)
        append(" ")
        withStyle(spanStyle.copy(fontWeight = FontWeight.Bold)) {
            val distanceFormatted = durationFormatter.formatDistance(value)
            append(distanceFormatted)
        }
        withStyle(spanStyle.copy(fontWeight = FontWeight.Black)) {
            append(" • ")
        }
        append(arrivalLabel)
        append(" ")
        withStyle(spanStyle.copy(fontWeight = FontWeight.Bold)) {
            val formattedTime = timeFormatter().format(arrivalDateTime)
            append(formattedTime)
        }
    }
}

/**
 * The duration is formatted in the same Hour unit as the visible text and becomes the argument of
 * a11y_journey_duration. This result is not remembered.
 */
@Composable
private fun durationA11yString(
    duration: Long,
    spanStyle: SpanStyle,
    durationFormatter: DurationFormatter,
): String = stringResource(
    R.string.a11y_journey_duration,
    durationFormatter.format(duration, DurationFormatter.DurationUnit.Hour).toString(),
)

// Builds the duration text with every number in bold.
@Composable
private fun rememberDurationString(
    duration: Long,
    spanStyle: SpanStyle,
    durationFormatter: DurationFormatter,
): AnnotatedString = remember(duration) {
    // Only duration is a key, so a new formatter alone does not rebuild the text.
    val formatted = durationFormatter.format(duration, DurationFormatter.DurationUnit.Hour).toString()
    buildAnnotatedString {
        // currentIndex marks how far the text has been copied. If the formatted text were "1 h 25
        // min", the matches "1" (0..0) and "25" (4..5) give "", bold "1", " h ", bold "25", and
        // then the tail " min".
        var currentIndex = 0
        "[0-9]+".toRegex().findAll(formatted).forEach { matchResult ->
            val nonMatchingPart = formatted.substring(currentIndex, matchResult.range.first)
            append(nonMatchingPart)
            withStyle(spanStyle.copy(fontWeight = FontWeight.Bold)) {
                append(matchResult.value)
            }
            // range.last is inclusive, so adding 1 moves just past the digits.
            currentIndex = matchResult.range.last + 1
        }
        // This appends trailing text without digits. Nothing is added when the text ends in a
        // digit or is empty.
        if (currentIndex < formatted.length) {
            append(formatted.substring(currentIndex))
        }
    }
}
