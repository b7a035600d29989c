/*
 * Shows a branded restart dialog when restart is true, and its positive button calls onRestart.
 */
package beta.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.alerts3.showBrandedDialogOrDefault
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.strings.StringResources

@Composable
fun AppRestartAlert(
    restart: Boolean,
    onRestart: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on restart, so the dialog opens once each time the value changes to true, not on every
    // recomposition; false shows nothing, and false followed by true again opens it again.
    LaunchedEffect(restart) {
        if (restart) {
            // Display dialog
            context.showBrandedDialogOrDefault(
                title = context.getString(StringResources.restart_alert_title),
                message = context.getString(StringResources.restart_alert_message),
                positiveString = StringIds2.restart_button,
                buttonPositiveClickListener = onRestart,
                iconDrawableRes = DrawableIds.ic_alert
            )
        }
    }
}
