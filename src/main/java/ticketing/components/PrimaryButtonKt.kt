/*
 * Renders a filled button, styled by the primaryAction modifier, with a bold label read from a
 * string resource.
 */
package ticketing.components

import androidx.annotation.StringRes
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.calberio.design.compose.util.primaryAction

@Composable
fun PrimaryButton(
    @StringRes textId: Int,
    modifier: Modifier = Modifier,
    uppercase: Boolean = false,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier.primaryAction()
    ) {
        // Kotlin's uppercase() applies root-locale rules rather than the device language. When
        // uppercase is false, the resource text is shown unchanged.
        val label = if (uppercase) stringResource(textId).uppercase() else stringResource(textId)
        Text(
            label,
            fontWeight = FontWeight.Bold
        )
    }
}
