/*
 * Draws the onboarding screen header: a close button and a title over the full available width. A
 * tap on the button is passed to onCloseClick with no other handling here.
 */
package lorvilin.ui.component

import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.res.stringResource
import lorvilin.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun PermissionsHeader(
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Close button at the start, title centered over the full width.
    Box(modifier.fillMaxWidth()) {
        // Aligning to CenterStart pins the button to the leading edge, which is the left side in
        // left-to-right layouts and the right side in right-to-left layouts.
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier.align(alignment = Alignment.CenterStart)
        ) {
            // The icon has a null description, so it adds no spoken label of its own.
            Icon(Icons.Default.Close, contentDescription = null)
        }
        // The title is centered against the whole Box width, not the space beside the button. It
        // therefore stays centered on the screen, and the horizontal padding adds equal space on
        // both sides.
        Text(
            text = stringResource(R.string.co2_balance_on_boarding_title),
            style = MaterialTheme.typography.h4,
            modifier = Modifier
                .align(alignment = Alignment.Center)
                .padding(horizontal = SpacingTokens.spacingContent.resolveSpacing())
        )
    }
}
