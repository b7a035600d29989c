/*
 * Shows one primary button whose click opens the system NFC settings screen from the current
 * context.
 */
package qualalin

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds2
import app.ui.button.PrimaryButton
import network.json.PackageIntents

/** The failed eSE validation's action: opens the system NFC settings. */
@Composable
fun QualaLinButton() {
    // Read here because the click lambda runs outside composition.
    val context = LocalContext.current
    PrimaryButton(
        text = stringResource(StringIds2.EnableNfcInSettings),
        onClick = { context.startActivity(PackageIntents.nfcSettingsIntent(context)) },
    )
}
