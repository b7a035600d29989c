/*
 * Draws a full-width header row with a title on the left and a close button on the right that
 * calls onClose when tapped. The title is marked as a semantic heading so accessibility services
 * can jump to it, and it uses the title style from the app typography.
 */
package app.ui.avoid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.theme2.appTypography

@Composable
fun AvoidHeader(
    title: String,
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the button does not use, so a long title wraps
        // within that space instead of pushing the close button out of the row.
        Text(
            text = title,
            modifier =
                Modifier
                    .semantics { heading() }
                    .weight(1f)
                    .padding(start = resolveSpacing(SpacingTokens.spacingXxs)),
            style = MaterialTheme.appTypography.title,
        )

        IconButton(onClick = onClose) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
            )
        }
    }
}
