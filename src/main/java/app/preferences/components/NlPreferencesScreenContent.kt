/*
 * Draws the consumption-alert preferences from four view-model flows collected as Compose state,
 * so every emission recomposes the screen. User actions become NlPreferencesAction events sent
 * through onEvent, while the threshold confirmation calls confirmConsumptionChange directly. The
 * confirmation dialog is drawn outside the column, on top of the content.
 */
package app.preferences.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Slider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.`is`.android.billetique.nfc.ticketing.nl.preferences.NlPreferencesViewModel
import com.`is`.android.billetique.nfc.ticketing.nl.preferences.NlPreferencesAction
import com.`is`.android.R
import communication.CommunicationType
import nl.zennenex.consumption.NlPreferencesConsumption.NlPreferencesConsumptionActive

/**
 * The consumption-alert preferences screen over [NlPreferencesViewModel]'s state: the welcome
 * banner, the alert switch and threshold (500..10000 by 500), the current consumption, the mail
 * and push channels, the threshold confirmation and the save result.
 */
@Composable
fun NlPreferencesScreenContent(viewModel: NlPreferencesViewModel) {
    val welcome by viewModel.welcomeState.collectAsState()
    val consumption by viewModel.consumptionState.collectAsState()
    val charges by viewModel.chargesSummaryFlow.collectAsState()
    val notifications by viewModel.notificationState.collectAsState()
    val onEvent = viewModel::onEvent
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // The banner stays until CloseWelcomeMessage leads the view model to set
        // isWelcomeMessageClosed.
        if (!welcome.isWelcomeMessageClosed) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.consumption_alert_info), Modifier.weight(1f))
                TextButton({ onEvent(NlPreferencesAction.CloseWelcomeMessage) }) { Text(stringResource(R.string.close)) }
            }
        }
        val prefs = consumption.prefsConsumption
        // While the preferences are not loaded, prefs is null and the switch shows off.
        SwitchRow(stringResource(R.string.consumption_alert_title), prefs?.isAlertActive == true) {
            onEvent(NlPreferencesAction.AlertActive(it))
        }
        when {
            // Loading takes precedence over an error, and an error over the threshold, so at most
            // one of them shows.
            consumption.loading -> CircularProgressIndicator()
            consumption.error != null -> Text(consumption.error!!)
            // The threshold and its slider appear only when the preferences are of the active
            // kind.
            prefs is NlPreferencesConsumptionActive -> {
                Text(prefs.alertValue.toString())
                // The slider moves freely, and each value is floored to a multiple of 500 before
                // it is sent. For example, 1740 / 500 = 3.48, toInt gives 3, and 3 * 500 = 1500.
                // The range keeps results within 500..10000.
                Slider(prefs.alertValue.toFloat(), { onEvent(NlPreferencesAction.AlertValue((it / 500).toInt() * 500)) }, valueRange = 500f..10000f)
            }
        }
        // The amount shows only once the summary holds charges.
        charges.charges?.let { Text(stringResource(R.string.current_consumption) + " " + it.amount) }
        Text(stringResource(R.string.notification_channels_title))
        // Each switch is on when its CommunicationType is among the saved channels; without
        // notification preferences, both switches are hidden.
        notifications.prefsNotification?.let { channels ->
            SwitchRow(stringResource(R.string.notification_channel_mail), CommunicationType.MAIL in channels.channels) {
                onEvent(NlPreferencesAction.MailActive(it))
            }
            SwitchRow(stringResource(R.string.notification_channel_push), CommunicationType.NOTIF in channels.channels) {
                onEvent(NlPreferencesAction.NotificationActive(it))
            }
        }
        // True shows the success text and false the error text; null shows nothing.
        welcome.updateResult?.let {
            Text(stringResource(if (it) R.string.savePreferencesSuccess else R.string.savePreferencesError))
        }
    }
    // The dialog shows while a threshold change awaits confirmation and no save result has
    // arrived. onDismissRequest does nothing, so only the button closes it.
    if (welcome.showAlertValueUpdate && welcome.updateResult == null) {
        AlertDialog(
            onDismissRequest = {},
            text = { Text(stringResource(R.string.thresholdReachedText)) },
            confirmButton = { TextButton(viewModel::confirmConsumptionChange) { Text(stringResource(R.string.thresholdReachedButtonText)) } },
        )
    }
}

/**
 * A label filling the free width with a switch at the end. The switch shows checked exactly as
 * given, so it moves only after the caller's state changes.
 */
@Composable
private fun SwitchRow(label: String, checked: Boolean, onChecked: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        Switch(checked, onChecked)
    }
}
