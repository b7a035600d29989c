/*
 * Shows a branded success dialog from Compose each time show becomes true. The dialog's primary
 * button runs onJoinCommunity and dismissing it runs onDismiss.
 */
package beta.ui.components

import alerts.showBrandedDialogOrDefault
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.resources4.DrawableIds
import resources.StringResources
import app.resources6.StringIds2

@Composable
fun SuccessBetaFeaturesAlert(
    show: Boolean,
    onJoinCommunity: () -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current

    // The effect is keyed on show, so it restarts only when show changes: going from false to true
    // shows the dialog once, staying true across recompositions shows nothing new, and going back
    // to false does nothing here.
    LaunchedEffect(show) {
        if (show) {
            context.showBrandedDialogOrDefault(
                iconResId = DrawableIds.alertIcon,
                title = context.getString(StringResources.successAlertTitle),
                message = context.getString(StringResources.successAlertMessage),
                positiveButtonResId = StringResources.successAlertButton,
                imageResId = DrawableIds.linkIcon,
                isHtml = true,
                secondaryButtonText = null,
                secondaryButtonResId = StringIds2.secondaryButtonLabel,
                onPositiveClick = onJoinCommunity,
                onDismiss = onDismiss
            )
        }
    }
}
