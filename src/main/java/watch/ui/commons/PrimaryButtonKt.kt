/*
 * Renders a button whose label comes from a string resource, shown uppercased, semibold and
 * centred. The caller's modifier is extended with primaryAction(), and clicks go straight to the
 * given callback.
 */
package watch.ui.commons

import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.calberio.design.compose.util.primaryAction
import androidx.compose.ui.text.font.FontWeight

@Composable
fun PrimaryButton(
    labelRes: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Button(
            onClick = onClick,
            modifier = modifier.primaryAction()
    ) {
        ButtonContent(labelRes)
    }
}

@Composable
private fun ButtonContent(stringRes: Int) {
    // Kotlin's uppercase() is locale-invariant, so the label is converted with root-locale rules
    // whatever the device language.
    Text(
            text = stringResource(stringRes).uppercase(),
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center
    )
}
