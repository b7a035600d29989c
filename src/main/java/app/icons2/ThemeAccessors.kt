package app.icons2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.icons2.DesignTokens
import app.graphics2.g3_2
import w4.l4_2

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

val PlaceholderHolder.shapes: DesignTokens<g3_2>
    @Composable get() = themeProvider
        .current
        .requireCategory(ThemeTokens.shapes)

/**
 * Spacings use the k5.i_2 type, the same type as the spacings TokenBuilder.
 */
val PlaceholderHolder.spacings: DesignTokens<k5.i_2>
    @Composable get() = themeProvider
        .current
        .requireCategory(ThemeTokens.spacings)

val PlaceholderHolder.typography: DesignTokens<l4_2>
    @Composable get() = themeProvider
        .current
        .requireCategory(ThemeTokens.typography)
