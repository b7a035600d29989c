package app.icons2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.icons2.DesignTokens
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Reads the theme provided at this point in the composition. It works only inside composable code.
 */
val PlaceholderHolder.colors: DesignTokens<Color>
    @Composable get() = themeProvider
        .current
        .requireCategory(ThemeTokens.colors)

val PlaceholderHolder.shadows: DesignTokens<Shadow>
    @Composable get() = themeProvider
        .current
        .requireCategory(ThemeTokens.shadows)

val PlaceholderHolder.shapes: DesignTokens<Shape>
    @Composable get() = themeProvider
        .current
        .requireCategory(ThemeTokens.shapes)

/**
 * Spacings use the Dp type, the same type as the spacings TokenBuilder.
 */
val PlaceholderHolder.spacings: DesignTokens<Dp>
    @Composable get() = themeProvider
        .current
        .requireCategory(ThemeTokens.spacings)

val PlaceholderHolder.typography: DesignTokens<TextStyle>
    @Composable get() = themeProvider
        .current
        .requireCategory(ThemeTokens.typography)
