/*
 * Shows a modal dialog with a spinner, a message and a cancel button while the caller's show flag
 * is true. WaitingWatchAppAlert decides whether the dialog exists and blocks its dismissal, then
 * passes the text, callback and modifier to ContentAlert, which lays out the card. Closing depends
 * on the caller: onCancel only reports the tap, and the dialog stays until show becomes false.
 */
package com.`is`.android.billetique.nfc.watch.ui.init.screens

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.`is`.android.R

@Composable
fun WaitingWatchAppAlert(
    show: Boolean,
    @StringRes textRes: Int,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    if (show) {
        // The empty onDismissRequest and the disabled back-press and outside-tap dismissal leave
        // the cancel button as the only way out.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            // The caller's modifier is applied to the card inside the dialog, not to the dialog
            // window.
            ContentAlert(
                textRes = textRes,
                onCancel = onCancel,
                modifier = modifier
            )
        }
    }
}

@Composable
private fun ContentAlert(
    @StringRes textRes: Int,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(6.dp),
        elevation = 0.dp
    ) {
        // The padding uses a fresh Modifier so the caller's modifier is applied only once, on the
        // Card; the spinner, message and button are spaced 20dp apart.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp),
            modifier = Modifier.padding(16.dp),
        ) {

            // No progress value is given, so the spinner is indeterminate.
            CircularProgressIndicator()

            Text(
                stringResource(textRes),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )

            // The button fills the column's width inside the 16dp padding, with a primary-coloured
            // border of the default outlined width.
            OutlinedButton(
                onClick = onCancel,
                shape = RoundedCornerShape(6.dp),
                border = BorderStroke(ButtonDefaults.OutlinedBorderSize, MaterialTheme.colors.primary),
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = stringResource(id = R.string.dialog_cancel),
                    modifier = Modifier.padding(PaddingValues(vertical = 4.dp))
                )
            }
        }
    }
}
