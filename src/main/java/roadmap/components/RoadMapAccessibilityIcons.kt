/*
 * Renders a row of accessibility icons for a stop. The stop's wheelchair-boarding value picks at
 * most one wheelchair icon, and the stop's isRealtimeAvailable flag separately decides whether an
 * elevator icon follows it.
 */
package roadmap.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.DrawableIds
import app.resources6.StringIds2
import com.calberio.instantbase.model.Toggle
import com.calberio.instantbase.model.stop.Stop

@Composable
fun RoadMapAccessibilityIcons(stop: Stop, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // YES gets its own icon and label, while WITH_ASSISTANCE and WITH_RESERVATION share the
        // "other" icon and label, so screen readers announce both the same way. Any other value
        // draws nothing.
        when (stop.wheelchairBoarding) {
            Toggle.YES -> {
                Image(
                    painter = painterResource(id = DrawableIds.wheelchairYesIcon),
                    modifier = Modifier.size(30.dp),
                    contentDescription = stringResource(id = StringIds2.wheelchairYesLabel)
                )
            }

            Toggle.WITH_ASSISTANCE -> {
                Image(
                    painter = painterResource(id = DrawableIds.wheelchairOtherIcon),
                    modifier = Modifier.size(30.dp),
                    contentDescription = stringResource(id = StringIds2.wheelchairOtherLabel)
                )
            }

            Toggle.WITH_RESERVATION -> {
                Image(
                    painter = painterResource(id = DrawableIds.wheelchairOtherIcon),
                    modifier = Modifier.size(30.dp),
                    contentDescription = stringResource(id = StringIds2.wheelchairOtherLabel)
                )
            }

            else -> Unit
        }
        // This check is independent of the wheelchair branch, so a stop shows zero, one or two 30
        // dp icons, laid out left to right and aligned to the top.
        if (stop.isRealtimeAvailable) {
            Image(
                painter = painterResource(id = DrawableIds.elevatorIcon),
                modifier = Modifier.size(30.dp),
                contentDescription = stringResource(id = StringIds2.elevatorLabel)
            )
        }
    }

}
