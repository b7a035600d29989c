/*
 * Shows a full-width alert dialog for a redirect when one is given, and lets the user follow the
 * redirect or dismiss it through the two buttons.
 */
package beta.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.redirect.RedirectDialogData
import app.resources4.DrawableIds
import app.resources6.StringIds2
import compose.card.AlertCard

@Composable
fun RedirectFeatureAlert(
    redirect: RedirectDialogData?,
    modifier: Modifier = Modifier,
    onRedirectFeature: (RedirectDialogData) -> Unit,
    onRedirectFeatureDialogDismiss: (RedirectDialogData) -> Unit) {
    // A null redirect composes nothing, so the caller hides the dialog by passing null.
    redirect ?: return
    // The empty dismiss handler keeps a back press or an outside tap from closing the dialog, so
    // only the two buttons report a choice.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        // Both callbacks receive the same redirect data; neither button closes the dialog itself,
        // so it stays until the caller stops passing a redirect.
        AlertCard(
            iconRes = DrawableIds.ic_alert,
            title = redirect.redirectTitle.asString(),
            description = redirect.redirectMessage.asString(),
            primaryButtonText = redirect.redirectButton.asString(),
            secondaryButtonText = stringResource(StringIds2.dismiss_button),
            secondaryButtonEnabled = true,
            onPrimaryClick = {
                onRedirectFeature(redirect)
            },
            onSecondaryClick = {
                onRedirectFeatureDialogDismiss(redirect)
            },
            modifier = modifier
        )
    }
}
