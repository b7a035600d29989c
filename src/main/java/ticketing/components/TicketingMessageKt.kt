/*
 * Shows a message string beside a leading image, which is the error icon when isError is true and
 * the message icon otherwise.
 */
package ticketing.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.DrawableIds

@Composable
fun TicketingMessage(
    message: String,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
) {
    Row(
        modifier = modifier
    ) {
        Image(
            painter = painterResource(id = if (isError) DrawableIds.errorIcon else DrawableIds.messageIcon),
            contentDescription = null
        )
        // The padding is at the end, not between image and text, so the text starts right after
        // the image and keeps a gap before the row's trailing edge.
        Text(
            message,
            modifier = Modifier.padding(end = resolveSpacing(SpacingTokens.spacingSm)),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
