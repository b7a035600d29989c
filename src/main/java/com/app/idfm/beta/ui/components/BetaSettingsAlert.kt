/*
 * Shows a branded dialog confirming that beta features were enabled, with a join-community action
 * and a close action, marked not dismissible. The dialog is opened from an effect rather than
 * drawn in the layout.
 */
package com.app.idfm.beta.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.app.idfm.R
import app.alerts3.showBrandedDialog

/**
 * onJoinCommunity goes to the positive button and onDismiss to the close button of the dialog.
 */
@Composable
fun SuccessBetaFeaturesAlert(show: Boolean, onJoinCommunity: () -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current

    // Because the effect restarts only when show changes, recomposing while show stays true does
    // not open a second dialog.
    LaunchedEffect(show) {
        if (show) {
            // The dialog gets the plain Context from the composition, so both callbacks are run
            // from outside Compose.
            context.showBrandedDialog(
                imageRes = com.`is`.android.billetique.nfc.R.drawable.stif_ticketing_ic_outline_success,
                title = context.getString(R.string.beta_settings_features_option_enabled_alert_title),
                body = context.getString(R.string.beta_settings_features_option_enabled_alert_full_description),
                primaryActionRes = R.string.beta_settings_features_option_enabled_alert_join_community,
                secondaryActionRes = com.calberio.core.R.string.close,
                positiveBlock = onJoinCommunity,
                negativeBlock = onDismiss,
                isDismissible = false
            )
        }
    }
}
