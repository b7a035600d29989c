/*
 * Adds composable extension properties on PlaceholderHolder. Each one reads the current theme from
 * ThemeDefaults.themeProvider and returns one token category as a TokenStore, using
 * requireCategory with the matching ThemeTokens builder. Because they read a composition local,
 * they can only be used during composition.
 */
package app.icons2

import androidx.compose.runtime.Composable
import app.icons2.ThemeDefaults.themeProvider
import androidx.compose.ui.graphics.Color
import designsystem.theme.utils.TokenStore
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

val PlaceholderHolder.colors: TokenStore<Color>
    /**
     * .current is read on every access, so the store reflects whichever theme is provided at that
     * point in the tree.
     */
    @Composable get() = themeProvider
        .current
        .requireCategory(ThemeTokens.colors)

val PlaceholderHolder.shadows: TokenStore<Shadow>
    @Composable get() = themeProvider
        .current
        .requireCategory(ThemeTokens.shadows)

val PlaceholderHolder.shapes: TokenStore<Shape>
    @Composable get() = themeProvider
        .current
        .requireCategory(ThemeTokens.shapes)

/**
 * Spacings use the Dp type, the same type as the spacings TokenBuilder.
 */
val PlaceholderHolder.spacings: TokenStore<Dp>
    @Composable get() = themeProvider
        .current
        .requireCategory(ThemeTokens.spacings)

val PlaceholderHolder.typography: TokenStore<TextStyle>
    @Composable get() = themeProvider
        .current
        .requireCategory(ThemeTokens.typography)
