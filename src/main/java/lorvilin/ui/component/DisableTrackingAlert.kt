package lorvilin.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources.ids.DrawableIds
import app.resources.ids.TextIds
import app.resources6.StringIds
import compose.card.AlertCard

/**
 * Displays a disable tracking alert.
 *
 * @param visible `true` to show the alert.
 * @param modifier A [Modifier] instance.
 * @param onDisableTracking Callback method triggered when the alert confirm button is clicked.
 * @param onDismissTrackingAlert Callback method triggered when the alert cancel button is clicked.
 */
@Composable
fun DisableTrackingAlert(
    visible: Boolean,
    modifier: Modifier = Modifier,
    onDisableTracking: () -> Unit,
    onDismissTrackingAlert: () -> Unit,
) {
    // The caller owns visibility, so the alert closes only when the caller passes false after a
    // callback.
    if (visible) {
        // An empty onDismissRequest means back presses and outside taps never close the dialog.
        // Only the two buttons report a choice.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            ),
        ) {
            // The title and the confirm button share one string.
            val image = DrawableIds.ICON_CO2
            val title = stringResource(id = TextIds.CO2DisableTrackingCTA)
            val text = stringResource(id = TextIds.CO2DisableTrackingAlertDisabledContent)
            val confirmButton = stringResource(id = TextIds.CO2DisableTrackingCTA)
            val dismissButton = stringResource(id = StringIds.settings_email_cancel_title)

            // Platform default width is off, so this padding provides the card's side margins. The
            // caller's modifier applies to the card, not the dialog window.
            val alertModifier = modifier.padding(horizontal = resolveSpacing(SpacingTokens.large))
            AlertCard(
                iconRes = image,
                title = title,
                description = text,
                modifier = alertModifier,
                primaryButtonText = confirmButton,
                secondaryButtonText = dismissButton,
                secondaryButtonEnabled = true,
                onPrimaryClick = onDisableTracking,
                onSecondaryClick = onDismissTrackingAlert,
            )
        }
    }
}
