package app.mapping.table

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.icons2.DesignToken
import app.icons2.ThemeTokens
import app.icons2.combineDayNight
import designsystem.theme.utils.ComposeThemeBuilder

/**
 * The design-system theme pair, day then night. Both use the same typography, shapes and
 * spacings; the day theme takes its colours from [colorsProvider], the night theme from
 * [colorsAltProvider]. Each provider runs once, when its theme is built.
 */
fun defaultEmyTheme(
    colorsProvider: () -> Map<DesignToken<Color>, Color>,
    colorsAltProvider: () -> Map<DesignToken<Color>, Color>,
    typographyProvider: () -> Map<DesignToken<TextStyle>, TextStyle>,
    shapesProvider: () -> Map<DesignToken<Shape>, Shape>,
    spacingsProvider: () -> Map<DesignToken<Dp>, Dp>,
): Pair<@Composable (@Composable () -> Unit) -> Unit, @Composable (@Composable () -> Unit) -> Unit> =
    combineDayNight(
        { buildEmyTheme("EmyTheme-Day", colorsProvider, typographyProvider, shapesProvider, spacingsProvider) },
        { buildEmyTheme("EmyTheme-Night", colorsAltProvider, typographyProvider, shapesProvider, spacingsProvider) }
    )

private fun buildEmyTheme(
    themeName: String,
    colors: () -> Map<DesignToken<Color>, Color>,
    typography: () -> Map<DesignToken<TextStyle>, TextStyle>,
    shapes: () -> Map<DesignToken<Shape>, Shape>,
    spacings: () -> Map<DesignToken<Dp>, Dp>,
): @Composable (@Composable () -> Unit) -> Unit =
    ComposeThemeBuilder(name = themeName).apply {
        categories {
            category(ThemeTokens.colors) { colors() }
            category(ThemeTokens.typography) { typography() }
            category(ThemeTokens.shapes) { shapes() }
            category(ThemeTokens.spacings) { spacings() }
        }
    }.render()
