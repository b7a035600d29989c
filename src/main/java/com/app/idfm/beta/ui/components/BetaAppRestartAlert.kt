/*
 * Shows a branded restart dialog with a single OK button that runs onRestart, marked not
 * dismissible; the composable draws nothing in the layout itself.
 */
package com.app.idfm.beta.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.app.idfm.R
import app.alerts3.showBrandedDialog

@Composable
internal fun AppRestartAlert(show: Boolean, onRestart: () -> Unit) {
    val context = LocalContext.current

    // The effect is keyed on show, so it reruns only when show changes: a switch to true opens the
    // dialog once, not on every recomposition, and false shows nothing.
    LaunchedEffect(show) {
        if (show) {
            context.showBrandedDialog(
                imageRes = com.`is`.android.billetique.nfc.R.drawable.stif_ticketing_ic_outline_success,
                title = context.getString(R.string.beta_settings_restart_app_title),
                body = context.getString(R.string.beta_settings_restart_app_description),
                primaryActionRes = com.calberio.core.R.string.KEY_OK,
                positiveBlock = onRestart,
                isDismissible = false
            )
        }
    }
}
