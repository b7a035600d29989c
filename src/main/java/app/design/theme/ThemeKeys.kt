package app.design.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme2.ThemeKey

/**
 * Theme group keys; each resolve extension indexes the current theme with one of these.
 */
object ThemeKeys {
    val COLORS = ThemeKey<Color>("couleurs")
    val TYPOGRAPHY = ThemeKey<TextStyle>("typographie")
    val SPACING = ThemeKey<Dp>("espacements")
    val RADII = ThemeKey<androidx.compose.foundation.shape.CornerBasedShape>("rayons")

    // The same keys under the names the theme builders read them by.
    val colors get() = COLORS
    val typography get() = TYPOGRAPHY
    val spacings get() = SPACING
    val shapes get() = RADII
}
