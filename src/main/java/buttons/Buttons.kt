package buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.button.IdfmSecondaryButton

/**
 * Filled call-to-action button of the screens, drawn by the design system's primary button.
 * [icon] is shown before the label; while [isLoading] the button takes no clicks.
 */
@Composable
fun primaryButton(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    fullWidth: Boolean = false,
    onClick: () -> Unit,
) {
    IdfmPrimaryButton(
        text = text,
        modifier = if (fullWidth) modifier.fillMaxWidth() else modifier,
        enabled = enabled && !isLoading,
        onClick = onClick,
        startIconRes = icon,
    )
}

/**
 * Outlined companion of [primaryButton], for the second choice of a screen.
 */
@Composable
fun secondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    fullWidth: Boolean = false,
    onClick: () -> Unit,
) {
    IdfmSecondaryButton(
        text = text,
        modifier = if (fullWidth) modifier.fillMaxWidth() else modifier,
        enabled = enabled && !isLoading,
        onClick = onClick,
    )
}

/**
 * Filled tonal button, for the lesser actions listed under a card; a disabled one stays shown.
 */
@Composable
fun TonalButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    fullWidth: Boolean = false,
    onClick: () -> Unit,
) {
    FilledTonalButton(
        onClick = onClick,
        modifier = if (fullWidth) modifier.fillMaxWidth() else modifier,
        enabled = enabled,
    ) {
        Text(text = text)
    }
}
