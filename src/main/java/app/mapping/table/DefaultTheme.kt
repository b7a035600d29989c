package app.mapping.table

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.icons2.ColorTokens
import app.icons2.DayNight
import app.icons2.DesignTheme
import app.icons2.DesignToken
import app.icons2.ThemeDefaults
import app.icons2.Shadow
import app.icons2.ThemeAccessors
import app.icons2.ThemeTokens
import app.icons2.TypographyTokens
import app.icons2.buildMaterialWrappingTheme
import app.icons2.colors
import app.icons2.combineDayNight
import app.icons2.shadows
import app.icons2.shapes
import app.icons2.spacings
import app.icons2.typography
import app.theme.SpecificAppThemeConfig
import app.themebuilder.ThemeBuilder

/**
 * Each invoke overload erases to the same JVM signature, so the distinct JvmName values are
 * required to avoid a declaration clash.
 */
@Composable
@JvmName("readColor")
operator fun DesignToken<Color>.invoke(): Color = ThemeAccessors.colors[this]

@Composable
@JvmName("readSpacing")
operator fun DesignToken<Dp>.invoke(): Dp = ThemeAccessors.spacings[this]

@Composable
@JvmName("readTypography")
operator fun DesignToken<TextStyle>.invoke(): TextStyle = ThemeAccessors.typography[this]

/**
 * The cast is unchecked under erasure, so the shape stored for this token must really be a T, or
 * the caller fails with a ClassCastException where it uses the result as T.
 */
@Suppress("UNCHECKED_CAST")
@Composable
@JvmName("readShape")
operator fun <T : Shape> DesignToken<out T>.invoke(): T = ThemeAccessors.shapes[this] as T

/**
 * Same rule as for shapes: the shadow stored for this token must really be a T.
 */
@Suppress("UNCHECKED_CAST")
@Composable
@JvmName("readShadow")
operator fun <T : Shadow> DesignToken<out T>.invoke(): T = ThemeAccessors.shadows[this] as T

/**
 * Compose helper to install theme locals for day and night.
 */
@Composable
fun DefaultTheme(
    themeBuilders: Pair<@Composable (@Composable () -> Unit) -> Unit, @Composable (@Composable () -> Unit) -> Unit> =
        buildThemesWithDefaults(),
    themeConfig: SpecificAppThemeConfig = SpecificAppThemeConfig(),
    content: @Composable () -> Unit
) {
    DayNight(themeBuilders) {
        // These locals are provided inside the DayNight block so the color and text style are read
        // from the theme it installs, not from any outer one.
        CompositionLocalProvider(
            LocalContentColor provides ThemeAccessors.colors[ColorTokens.content],
            LocalTextStyle provides ThemeAccessors.typography[TypographyTokens.defaultText],
            ThemeDefaults.colorsProvider provides themeConfig
        ) {
            content()
        }
    }
}

/**
 * This reads from an explicit DesignTheme instead of the composition, so it can be called outside
 * a composable.
 */
fun DesignToken<Color>.themeColor(theme: DesignTheme): Color =
    theme[ThemeTokens.colors][this]

/**
 * Every category except colors uses one function for both day and night, so overriding one of them
 * changes both variants. With the default name, the themes are named "DefaultTheme-Day" and
 * "DefaultTheme-Night".
 */
fun buildThemesWithDefaults(
    lightColors: (ThemeBuilder) -> Map<DesignToken<Color>, Color> = ThemeBuilder::defaultLightColors,
    darkColors: (ThemeBuilder) -> Map<DesignToken<Color>, Color> = ThemeBuilder::defaultDarkColors,
    typography: (ThemeBuilder) -> Map<DesignToken<TextStyle>, TextStyle> = ThemeBuilder::defaultTextStyles,
    shapes: (ThemeBuilder) -> Map<DesignToken<Shape>, Shape> = ThemeBuilder::defaultShapes,
    spacings: (ThemeBuilder) -> Map<DesignToken<Dp>, Dp> = ThemeBuilder::defaultSpacings,
    gradients: (ThemeBuilder) -> Map<DesignToken<List<Color>>, List<Color>> = ThemeBuilder::defaultGradients,
    shadows: (ThemeBuilder) -> Map<DesignToken<Shadow>, Shadow> = ThemeBuilder::defaultShadows,
    icons: (ThemeBuilder) -> Map<DesignToken<Any>, Any> = ThemeBuilder::defaultIcons,
    themeName: String = "DefaultTheme"
): Pair<@Composable (@Composable () -> Unit) -> Unit, @Composable (@Composable () -> Unit) -> Unit> =
    combineDayNight(
        { buildLightTheme(themeName, lightColors, typography, shapes, gradients, spacings, shadows, icons) },
        { buildDarkTheme(themeName, darkColors, typography, shapes, gradients, spacings, shadows, icons) }
    )

private fun buildLightTheme(
    themeName: String,
    lightColors: (ThemeBuilder) -> Map<DesignToken<Color>, Color>,
    typography: (ThemeBuilder) -> Map<DesignToken<TextStyle>, TextStyle>,
    shapes: (ThemeBuilder) -> Map<DesignToken<Shape>, Shape>,
    gradients: (ThemeBuilder) -> Map<DesignToken<List<Color>>, List<Color>>,
    spacings: (ThemeBuilder) -> Map<DesignToken<Dp>, Dp>,
    shadows: (ThemeBuilder) -> Map<DesignToken<Shadow>, Shadow>,
    icons: (ThemeBuilder) -> Map<DesignToken<Any>, Any>
): @Composable (@Composable () -> Unit) -> Unit =
    buildMaterialWrappingTheme(
        {
            name = "$themeName-Day"
            // The label passes the outer block's ThemeBuilder to the supplied function, not the
            // receiver of category's own lambda.
            category(ThemeTokens.colors) { lightColors(this@buildMaterialWrappingTheme) }
            category(ThemeTokens.typography) { typography(this@buildMaterialWrappingTheme) }
            category(ThemeTokens.shapes) { shapes(this@buildMaterialWrappingTheme) }
            category(ThemeTokens.gradients) { gradients(this@buildMaterialWrappingTheme) }
            category(ThemeTokens.spacings) { spacings(this@buildMaterialWrappingTheme) }
            category(ThemeTokens.shadows) { shadows(this@buildMaterialWrappingTheme) }
            category(ThemeTokens.icons) { icons(this@buildMaterialWrappingTheme) }
        },
        { buildColorScheme(false) },
        { buildTypography() },
        { buildShapes() }
    )

/**
 * This mirrors buildLightTheme except for the name suffix, the dark color map and the dark flag
 * passed to buildColorScheme. Keep the two category lists in step.
 */
private fun buildDarkTheme(
    themeName: String,
    darkColors: (ThemeBuilder) -> Map<DesignToken<Color>, Color>,
    typography: (ThemeBuilder) -> Map<DesignToken<TextStyle>, TextStyle>,
    shapes: (ThemeBuilder) -> Map<DesignToken<Shape>, Shape>,
    gradients: (ThemeBuilder) -> Map<DesignToken<List<Color>>, List<Color>>,
    spacings: (ThemeBuilder) -> Map<DesignToken<Dp>, Dp>,
    shadows: (ThemeBuilder) -> Map<DesignToken<Shadow>, Shadow>,
    icons: (ThemeBuilder) -> Map<DesignToken<Any>, Any>
): @Composable (@Composable () -> Unit) -> Unit =
    buildMaterialWrappingTheme(
        {
            name = "$themeName-Night"
            category(ThemeTokens.colors) { darkColors(this@buildMaterialWrappingTheme) }
            category(ThemeTokens.typography) { typography(this@buildMaterialWrappingTheme) }
            category(ThemeTokens.shapes) { shapes(this@buildMaterialWrappingTheme) }
            category(ThemeTokens.gradients) { gradients(this@buildMaterialWrappingTheme) }
            category(ThemeTokens.spacings) { spacings(this@buildMaterialWrappingTheme) }
            category(ThemeTokens.shadows) { shadows(this@buildMaterialWrappingTheme) }
            category(ThemeTokens.icons) { icons(this@buildMaterialWrappingTheme) }
        },
        { buildColorScheme(true) },
        { buildTypography() },
        { buildShapes() }
    )

// Later maps override entries of earlier ones.
fun ThemeBuilder.defaultLightColors(): Map<DesignToken<Color>, Color> =
    lightColorTokens + sharedColorTokens + colorTokenOverrides

/**
 * Only the first map differs from the light variant, so shared tokens and overrides replace any
 * dark-specific entry with the same key.
 */
fun ThemeBuilder.defaultDarkColors(): Map<DesignToken<Color>, Color> =
    darkColorTokens + sharedColorTokens + colorTokenOverrides

fun ThemeBuilder.defaultTextStyles(): Map<DesignToken<TextStyle>, TextStyle> = typographyTokens

fun ThemeBuilder.defaultShapes(): Map<DesignToken<Shape>, Shape> = shapeTokens

fun ThemeBuilder.defaultSpacings(): Map<DesignToken<Dp>, Dp> = spacingTokens

fun ThemeBuilder.defaultGradients(): Map<DesignToken<List<Color>>, List<Color>> = gradientTokens()

fun ThemeBuilder.defaultShadows(): Map<DesignToken<Shadow>, Shadow> = shadowTokens()

fun ThemeBuilder.defaultIcons(): Map<DesignToken<Any>, Any> = iconTokens
