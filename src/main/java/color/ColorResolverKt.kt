/*
 * Resolves a ColorValue to a Compose Color: theme tokens are resolved against the given theme, and
 * platform colors are returned as they are.
 */
package color

import androidx.compose.ui.graphics.Color
import app.icons2.DesignTheme
import app.tokens.resolve

fun ColorValue.resolveColor(theme: DesignTheme): Color = when (this) {
    is ColorValue.ThemeColor -> gradient.resolve(theme)
    is ColorValue.Platform -> color
}
