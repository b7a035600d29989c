/*
 * Draws the theme's background color behind the caller's content using a Material 3 Surface with
 * no tonal elevation.
 */
package designsystem.component

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import designsystem.color.default
import app.icons2.ColorTokens

@Composable
fun EmyBackground(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {

    // Tonal elevation is fixed at zero, so the background token color is used without any
    // elevation tint.
    Surface(
      modifier = modifier,
      color = ColorTokens.background.default(),
      tonalElevation = 0.dp,
      content = { content() }
    )
}
