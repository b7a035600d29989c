/*
 * Draws a Material 3 horizontal divider whose color defaults to the theme's grey separator token
 * unless the caller passes another.
 */
package designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import designsystem.color.default
import app.icons2.ColorTokens
import androidx.compose.material3.HorizontalDivider

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = ColorTokens.GreyTokens.greySeparator.default(),
) = HorizontalDivider(
  modifier = modifier,
  color = color,
)
