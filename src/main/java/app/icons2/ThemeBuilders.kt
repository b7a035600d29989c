package app.icons2

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import designsystem.theme.utils.ComposeThemeBuilder

/**
 * Pairs the day theme (first) with the night theme (second).
 */
fun combineDayNight(
    day: () -> @Composable (@Composable () -> Unit) -> Unit,
    night: () -> @Composable (@Composable () -> Unit) -> Unit,
): Pair<@Composable (@Composable () -> Unit) -> Unit, @Composable (@Composable () -> Unit) -> Unit> {
    // Both factories run here, once each, so the two theme wrappers are built before any
    // composition.
    return Pair(day(), night())
}

/**
 * Crossfades between the day theme (first) and the night theme (second) following the system dark mode.
 */
@Composable
fun Pair<@Composable (@Composable () -> Unit) -> Unit, @Composable (@Composable () -> Unit) -> Unit>.DayNight(
    content: @Composable () -> Unit
) {
    val day = first
    val night = second
    // Crossfade keys on the dark flag, so a system mode switch animates between the two wrappers
    // around the same content.
    Crossfade(targetState = isSystemInDarkTheme()) { isDark ->
        if (isDark) night(content) else day(content)
    }
}

/**
 * Builds a theme whose content is wrapped in a [MaterialTheme] made from the given factories,
 * with the ripple colored by the theme's secondary color.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun buildMaterialWrappingTheme(
    block: ComposeThemeBuilder.() -> Unit,
    colorScheme: ComposeThemeBuilder.() -> ColorScheme,
    typography: ComposeThemeBuilder.() -> Typography,
    shapes: ComposeThemeBuilder.() -> Shapes
): @Composable (@Composable () -> Unit) -> Unit {
    return ComposeThemeBuilder().apply {
        block()
        renderWith { content ->
            val scheme = remember { colorScheme(this@apply) }
            val materialTypography = remember { typography(this@apply) }
            val materialShapes = remember { shapes(this@apply) }
            MaterialTheme(
                colorScheme = scheme,
                shapes = materialShapes,
                typography = materialTypography
            ) {
                // The ripple color comes from the secondary color token, so the theme must provide
                // the colors category.
                val rippleConfiguration = remember {
                    RippleConfiguration(requireCategory(ThemeTokens.colors).getValue(ColorTokens.secondary))
                }
                CompositionLocalProvider(
                    LocalRippleConfiguration provides rippleConfiguration
                ) {
                    content()
                }
            }
        }
    }.render()
}

/**
 * Builds a theme that starts from the name and token categories of [resolvedTheme], then applies [block].
 */
fun buildExtendedTheme(
    resolvedTheme: DesignTheme,
    block: ComposeThemeBuilder.() -> Unit
): @Composable (@Composable () -> Unit) -> Unit {
    return ComposeThemeBuilder().apply {
        name = resolvedTheme.name
        categories {
            // Tokens are inherited first, so block, which runs afterwards, can override any of
            // them.
            tokenCollection.addAll(resolvedTheme.categories)
        }
        block()
    }.render()
}

@Composable
fun rememberExtendedTheme(
    block: ComposeThemeBuilder.() -> Unit
): @Composable (@Composable () -> Unit) -> Unit {
    val resolvedTheme = ThemeDefaults.themeProvider.current
    // The theme is rebuilt only when the provided theme changes. A different block lambda alone
    // does not rebuild it, because block is not a key.
    return remember(resolvedTheme) { buildExtendedTheme(resolvedTheme, block) }
}
