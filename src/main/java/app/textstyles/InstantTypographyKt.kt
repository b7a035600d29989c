/*
 * Defines the default app typography and exposes it through a static composition local, which
 * composables reach via MaterialTheme.instantTypography. Each custom style takes its color from
 * the default theme's primary or secondary color, and the material part keeps the Typography
 * defaults.
 */
package app.textstyles

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.compose.material.Typography
import androidx.compose.material.MaterialTheme
import theme.ThemeDefaults
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Because the local is static, providing a new value recomposes everything under the provider
 * rather than only the readers. The default applies wherever nothing is provided.
 */
val LocalInstantTypography = staticCompositionLocalOf { DefaultInstantTypography }

/**
 * Colors are read once when this value is initialized, so they follow the default theme rather
 * than any theme chosen at runtime.
 */
val DefaultInstantTypography = InstantTypography(
    material = Typography(),
    listHeader = TextStyle(
        color = ThemeDefaults.defaultTheme.primary().colorValue,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.1.sp
    ),
    listMinorHeader = TextStyle(
        color = ThemeDefaults.defaultTheme.secondary().colorValue,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium
    ),
    listHeaderLarge = TextStyle(
        color = ThemeDefaults.defaultTheme.primary().colorValue,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.1.sp
    ),
    informationMessage = TextStyle(
        color = ThemeDefaults.defaultTheme.secondary().colorValue,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic
    ),
    toolBarTitle = TextStyle(
        color = ThemeDefaults.defaultTheme.secondary().colorValue,
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal
    )
)

/**
 * Extension on MaterialTheme, so the typography is reachable beside the material theme values.
 */
val MaterialTheme.instantTypography: InstantTypography
    /**
     * Resolves to the nearest provided value, or to DefaultInstantTypography when none is
     * provided.
     */
    @Composable get() = LocalInstantTypography.current
