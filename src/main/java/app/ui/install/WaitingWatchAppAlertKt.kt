/*
 * Shows a blocking progress dialog with a message and a Cancel button. WaitingWatchAppAlert hosts
 * ContentAlert in a Dialog only while visible is true, and ContentAlert renders a spinner, the
 * text of the given string resource and an outlined Cancel button. Back press and outside taps are
 * disabled and onDismissRequest does nothing, so onCancel is the only close signal. The caller
 * must then set visible to false to remove the dialog.
 */
package app.ui.install

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import resources.R

@Composable
fun ContentAlert(@StringRes messageId: Int, onCancel: () -> Unit, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(6.dp),
        elevation = 0.dp
    ) {
        // spacedBy puts exactly 20dp between the spinner, the message and the button, with no
        // extra gap at the ends.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No progress value is passed, so the indicator spins indefinitely rather than showing
            // a fraction.
            CircularProgressIndicator()
            Text(
                text = stringResource(messageId),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
            // The border keeps the default outlined width but uses the theme's primary colour, and
            // the shape matches the Surface's 6dp corners.
            OutlinedButton(
                onClick = onCancel,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(6.dp),
                border = BorderStroke(ButtonDefaults.OutlinedBorderSize, MaterialTheme.colors.primary)
            ) {
                Text(text = stringResource(R.string.cancel))
            }
        }
    }
}

@Composable
fun WaitingWatchAppAlert(
    visible: Boolean,
    @StringRes messageId: Int,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // When visible is false nothing is emitted, and the Dialog leaves composition, which closes
    // its window.
    if (true == visible){
        // The modifier reaches ContentAlert's Surface inside the dialog window, not the dialog
        // itself.
        Dialog(
            onDismissRequest = {},
            properties = androidx.compose.ui.window.DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            ),
            content = {
                ContentAlert(messageId, onCancel, modifier)
            }
        )
    }
}
