/*
 * Bundles the visual settings Button applies: shape, Material colors, text style, minimum height,
 * shadow, border, padding and icon spacing.
 */
package app.designsystem.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ButtonColors as ButtonColorScheme
import app.icons2.Shadow as ShadowConfiguration

/**
 * Only shape, colors and text style are required; defaults give no size floor, no shadow, no
 * border, 4.dp padding and 8.dp icon spacing.
 */
data class ButtonStyle(
    val shape: Shape,
    val colors: ButtonColorScheme,
    val textStyle: TextStyle,
    val minHeight: Dp = Dp.Unspecified,
    val minWidth: Dp = Dp.Unspecified,
    val shadowConfiguration: ShadowConfiguration = ShadowConfiguration.NoShadow,
    val border: BorderStroke? = null,
    val contentPadding: PaddingValues = PaddingValues(4.dp),
    val iconSpacing: Dp = 8.dp,
)
