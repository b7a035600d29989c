/*
 * Draws one progress row: a 20 dp leading indicator followed by a label from a string resource.
 * The indicator is the given drawable when iconId is set and an indeterminate spinner otherwise,
 * so leaving iconId at its null default marks the step as still running, which is how
 * LoadingStepper uses it.
 */
package ticketing.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun SendingInfoItem(
    @StringRes textId: Int,
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (iconId != null) {
            // Color.Unspecified turns off tinting so the drawable keeps its own colours.
            // contentDescription is null because the label next to it carries the meaning.
            Icon(
                painter = painterResource(id = iconId),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified
            )
        } else {
            CircularProgressIndicator(modifier = Modifier.size(20.dp))
        }
        // The fixed 170 dp width makes long labels wrap and gives every row the same width, so the
        // icons line up when rows are centred one above another.
        Text(
            stringResource(textId),
            modifier = Modifier
                .padding(start = resolveSpacing(SpacingTokens.spacingXxl))
                .width(170.dp),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
