/*
 * Renders a journey length given in minutes as one Text, split into an optional whole-hours part
 * and a two-digit minutes part, each number followed by its localized unit label in a separate,
 * lighter unit style.
 */
package calendar

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.resources4.ColorIds
import app.resources6.StringIds2

@Composable
fun JourneyDuration(
    minutes: Int,
    color: Color = colorResource(ColorIds.journeyDurationText),
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.h4,
    unitStyle: TextStyle = MaterialTheme.typography.body2
) {
    val minutesLabel = stringResource(StringIds2.minutesUnit)
    // The unit span uses the unit style with the caller's color and a medium weight forced on, so
    // labels match the number's color but not its size.
    val unitSpanStyle = unitStyle.copy(color = color, fontWeight = FontWeight.Medium).toSpanStyle()
    // Only span-level attributes of style reach the number spans; its paragraph settings are
    // dropped by toSpanStyle.
    val valueSpanStyle = style.toSpanStyle().copy(color = color)
    val annotatedString = buildAnnotatedString {
        // Hours appear only from 60 minutes up; for 135 minutes, hours is 2 and the minutes part
        // below shows 15.
        if (minutes >= 60) {
            val hours = minutes / 60
            val hoursLabel = stringResource(StringIds2.hoursUnit)
            withStyle(valueSpanStyle) {
                append(hours.toString())
            }
            withStyle(unitSpanStyle) {
                append(" ")
                append(hoursLabel)
            }
            append(" ")
        }

        withStyle(valueSpanStyle) {
            // Minutes are padded to two digits even when there is no hours part, so 5 minutes
            // shows as 05.
            append(minutes.mod(60).toString().padStart(2, padChar = '0'))
        }
        withStyle(unitSpanStyle) {
            append(" ")
            append(minutesLabel)
        }
    }

    Text(
        text = annotatedString,
        modifier = modifier
    )
}
