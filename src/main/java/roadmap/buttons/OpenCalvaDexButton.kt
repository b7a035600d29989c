/*
 * Draws a full-width outlined button with a one-dp border in the primary color, filled with
 * content from OpenCalvaDexButtonSingletons. The caller supplies only the click handler and an
 * optional modifier.
 */
package roadmap.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.textstyles.getButtons
import androidx.compose.material.OutlinedButton
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth

@Composable
fun OpenCalvaDexButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Full width and the small bottom spacing are appended after the caller's modifier.
    val buttonModifier = modifier
        .fillMaxWidth()
        .padding(bottom = resolveSpacing(SpacingTokens.spacingSm))

    // Width gets no default minimum, while the theme's button height resource gives the default
    // minimum height.
    OutlinedButton(
        onClick = onClick,
        modifier = buttonModifier.defaultMinSize(Dp.Unspecified, dimensionResource(MaterialTheme.getButtons().height)),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
        content = OpenCalvaDexButtonSingletons.content
    )
}
