/*
 * Shows a modal alert card offering to enable tracking or dismiss, whenever show is true.
 */
package lorvilin.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import lorvilin.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import compose.card.AlertCard
import strings.R as StringsR

@Composable
fun PermissionsDisabledAlert(
    show: Boolean,
    modifier: Modifier = Modifier,
    onEnableTracking: () -> Unit,
    onDismissPermissionsDisabledAlert: () -> Unit,
) {
    // Visibility depends only on show; since the dialog cannot close itself, the caller must set
    // show to false from its callbacks or the alert stays up.
    if (show) {
        // Back press and outside clicks are ignored
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            val title = stringResource(R.string.permissions_disabled_title)
            val body = stringResource(R.string.permissions_disabled_message)
            val positiveText = stringResource(R.string.enable_tracking)
            val negativeText = stringResource(StringsR.string.dismiss)

            // The caller's modifier is applied to the card inside the dialog, not to the dialog
            // window itself.
            AlertCard(
                modifier = modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
                iconRes = R.drawable.ic_permissions_disabled,
                title = title,
                description = body,
                primaryButtonText = positiveText,
                secondaryButtonText = negativeText,
                secondaryButtonEnabled = true,
                onPrimaryClick = onEnableTracking,
                onSecondaryClick = onDismissPermissionsDisabledAlert,
            )
        }
    }
}
