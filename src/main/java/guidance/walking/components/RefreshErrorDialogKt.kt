/*
 * Shows a modal alert saying a server connection error is blocking the guidance refresh. Both the
 * OK button and an outside dismissal call the same onDismiss, so the caller decides when the
 * dialog goes away.
 */
package guidance.walking.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.icons2.ShapeTokens
import app.mapping.table.invoke

@Suppress("FunctionNaming")
@Composable
fun RefreshErrorDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    // Nothing here hides the dialog by itself; it stays on screen until the caller stops composing
    // it in response to onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onDismiss,
                modifier = Modifier,
            ) {
                Text(text = "OK")
            }
        },
        text = {
            Text(text = "Une erreur de connexion avec le serveur empêche le rafraichissement du guidage.")
        },
        modifier = modifier,
        shape = ShapeTokens.shapeRoundToken(),
    )
}
