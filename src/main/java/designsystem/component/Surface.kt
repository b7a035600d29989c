/*
 * Provides a plain surface: a Box painted with a color and shape that hands a content color to its
 * children through LocalContentColor. emyContentColorFor picks that color by matching the
 * background against the theme's resolved surface, primary, secondary, background, error and
 * warning colors and returning the paired text color. Because Surface's default contentColor calls
 * it with the chosen color, text inside follows the background automatically.
 */
package designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import designsystem.color.default
import app.icons2.ColorTokens
import app.mapping.table.DefaultTheme
import designsystem.theme.colors

@Composable
fun Surface(
  modifier: Modifier = Modifier,
  color: Color = ColorTokens.surface.default(),
  contentColor: Color = emyContentColorFor(color),
  shape: Shape = RectangleShape,
  content: @Composable BoxScope.() -> Unit,
) {
  // Every child that reads LocalContentColor inside this block gets contentColor instead of the
  // outer value.
  CompositionLocalProvider(LocalContentColor provides contentColor) {
    // The shape only shapes the painted background; content is not clipped to it, and no elevation
    // or click handling is added.
    Box(
      modifier = modifier
        .background(
          color = color,
          shape = shape,
        ),
      contentAlignment = Alignment.TopStart,
      content = { content() },
    )
  }
}

@Composable
fun emyContentColorFor(
  backgroundColor: Color,
): Color {
  val colors = DefaultTheme.colors
  val contentColor = LocalContentColor.current
  // Keyed on all three inputs, so the lookup reruns when the background, the theme colors or the
  // outer content color changes.
  return remember(backgroundColor, colors, contentColor) {
    // Branches are tried in order and the first equal color wins; an unmatched custom color falls
    // to null and so returns the current LocalContentColor, while Color.Unspecified passes through
    // unchanged.
    when (backgroundColor) {
      colors.resolve(ColorTokens.surface) -> colors.resolve(ColorTokens.textOnSurface)
      colors.resolve(ColorTokens.primary) -> colors.resolve(ColorTokens.textOnPrimary)
      colors.resolve(ColorTokens.secondary) -> colors.resolve(ColorTokens.textOnSecondary)
      colors.resolve(ColorTokens.background) -> colors.resolve(ColorTokens.textOnBackground)
      colors.resolve(ColorTokens.error) -> colors.resolve(ColorTokens.textOnError)
      colors.resolve(ColorTokens.warning) -> colors.resolve(ColorTokens.textOnWarning)
      Color.Unspecified -> Color.Unspecified
      else -> null
    } ?: contentColor
  }
}
