package beta.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.redirect.RedirectDialogData
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.textstyles.stringResource
import compose.card.alertCard

@Composable
fun RedirectFeatureAlert(
    redirect: RedirectDialogData?,
    modifier: Modifier = Modifier,
    onRedirectFeature: (RedirectDialogData) -> Unit,
    onRedirectFeatureDialogDismiss: (RedirectDialogData) -> Unit) {
    // A null redirect shows nothing.
    redirect ?: return
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        alertCard(
            icon = DrawableIds.ic_alert,
            title = redirect.title.stringResource(),
            message = redirect.message.stringResource(),
            buttonString = redirect.button.stringResource(),
            secondaryButtonString = stringResource(StringIds2.dismiss_button),
            onButtonClick = {
                onRedirectFeature(redirect)
            },
            onSecondaryButtonClick = {
                onRedirectFeatureDialogDismiss(redirect)
            },
            modifier = modifier
        )
    }
}
