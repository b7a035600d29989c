/*
 * A sealed choice between a themed design token and a fixed Compose color, turned into a Color by
 * resolveColor.
 */
package color

import androidx.compose.ui.graphics.Color
import app.icons2.DesignToken

sealed interface ColorValue {
    data class ThemeColor(
        val gradient: DesignToken<Color>,
    ) : ColorValue

    data class Platform(
        val color: Color,
    ) : ColorValue
}
