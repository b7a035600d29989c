/*
 * Maps design tokens to theme values for Compose. The token readers let a DesignToken be called
 * like a function to get its color, spacing, text style, shape or shadow from PlaceholderHolder.
 * DefaultTheme wraps content in a day/night pair of theme builders and provides the default
 * content color, text style and config locals. buildThemesWithDefaults assembles that pair from
 * one function per token category and passes them to a light and a dark builder, which differ only
 * in name suffix, color map and colorScheme flag. The default* extensions at the end supply each
 * category's map and serve as the defaults for that assembly.
 */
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
import app.icons2.PlaceholderHolder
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
import designsystem.theme.utils.ComposeThemeBuilder

/**
 * All five readers are named invoke on DesignToken receivers that erase to the same JVM type, so
 * each JvmName keeps their JVM signatures apart; callers simply write token().
 */
@Composable
@JvmName("readColor")
operator fun DesignToken<Color>.invoke(): Color = PlaceholderHolder.colors.getValue(this)

@Composable
@JvmName("readSpacing")
operator fun DesignToken<Dp>.invoke(): Dp = PlaceholderHolder.spacings.getValue(this)

@Composable
@JvmName("readTypography")
operator fun DesignToken<TextStyle>.invoke(): TextStyle = PlaceholderHolder.typography.getValue(this)

/**
 * The generic T lets a caller get a concrete Shape subtype back without casting. Because of
 * erasure, the cast to T is not checked at runtime here.
 */
@Suppress("UNCHECKED_CAST")
@Composable
@JvmName("readShape")
operator fun <T : Shape> DesignToken<out T>.invoke(): T = PlaceholderHolder.shapes.getValue(this) as T

/**
 * Same pattern as readShape, applied to Shadow subtypes.
 */
@Suppress("UNCHECKED_CAST")
@Composable
@JvmName("readShadow")
operator fun <T : Shadow> DesignToken<out T>.invoke(): T = PlaceholderHolder.shadows.getValue(this) as T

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
    // The locals are provided inside the block that DayNight receives, so content sees them under
    // whichever of the two theme builders DayNight applies.
    themeBuilders.DayNight {
        CompositionLocalProvider(
            LocalContentColor provides PlaceholderHolder.colors.getValue(ColorTokens.textOnSurface),
            LocalTextStyle provides PlaceholderHolder.typography.getValue(TypographyTokens.bodyToken),
            ThemeDefaults.colorsProvider provides themeConfig
        ) {
            content()
        }
    }
}

/**
 * Unlike the composable readers, this reads from an explicitly passed DesignTheme, so it needs no
 * composition. It looks up the colors category first, then the token within it.
 */
fun DesignToken<Color>.themeColor(theme: DesignTheme): Color =
    theme.requireCategory(ThemeTokens.colors).getValue(this)

/**
 * Each parameter maps a ComposeThemeBuilder to one category's tokens and defaults to the matching
 * extension below, so a caller can replace one category, such as lightColors, and keep the rest.
 * Only colors have separate light and dark sources; the other six categories are passed to both
 * builders. With the default name, the themes are called DefaultTheme-Day and DefaultTheme-Night.
 */
fun buildThemesWithDefaults(
    lightColors: (ComposeThemeBuilder) -> Map<DesignToken<Color>, Color> = ComposeThemeBuilder::defaultLightColors,
    darkColors: (ComposeThemeBuilder) -> Map<DesignToken<Color>, Color> = ComposeThemeBuilder::defaultDarkColors,
    typography: (ComposeThemeBuilder) -> Map<DesignToken<TextStyle>, TextStyle> = ComposeThemeBuilder::defaultTextStyles,
    shapes: (ComposeThemeBuilder) -> Map<DesignToken<Shape>, Shape> = ComposeThemeBuilder::defaultShapes,
    spacings: (ComposeThemeBuilder) -> Map<DesignToken<Dp>, Dp> = ComposeThemeBuilder::defaultSpacings,
    gradients: (ComposeThemeBuilder) -> Map<DesignToken<List<Color>>, List<Color>> = ComposeThemeBuilder::defaultGradients,
    shadows: (ComposeThemeBuilder) -> Map<DesignToken<Shadow>, Shadow> = ComposeThemeBuilder::defaultShadows,
    icons: (ComposeThemeBuilder) -> Map<DesignToken<Any>, Any> = ComposeThemeBuilder::defaultIcons,
    themeName: String = "DefaultTheme"
): Pair<@Composable (@Composable () -> Unit) -> Unit, @Composable (@Composable () -> Unit) -> Unit> =
    combineDayNight(
        { buildLightTheme(themeName, lightColors, typography, shapes, gradients, spacings, shadows, icons) },
        { buildDarkTheme(themeName, darkColors, typography, shapes, gradients, spacings, shadows, icons) }
    )

/**
 * Defines the seven token categories, then hands buildMaterialWrappingTheme three more builders.
 * colorScheme gets false here and true in buildDarkTheme. The parameters list gradients before
 * spacings, and the positional call in buildThemesWithDefaults follows that order.
 */
private fun buildLightTheme(
    themeName: String,
    lightColors: (ComposeThemeBuilder) -> Map<DesignToken<Color>, Color>,
    typography: (ComposeThemeBuilder) -> Map<DesignToken<TextStyle>, TextStyle>,
    shapes: (ComposeThemeBuilder) -> Map<DesignToken<Shape>, Shape>,
    gradients: (ComposeThemeBuilder) -> Map<DesignToken<List<Color>>, List<Color>>,
    spacings: (ComposeThemeBuilder) -> Map<DesignToken<Dp>, Dp>,
    shadows: (ComposeThemeBuilder) -> Map<DesignToken<Shadow>, Shadow>,
    icons: (ComposeThemeBuilder) -> Map<DesignToken<Any>, Any>
): @Composable (@Composable () -> Unit) -> Unit =
    buildMaterialWrappingTheme(
        {
            name = "$themeName-Day"
            // The label passes the outer block's ComposeThemeBuilder to the supplied function, not the
            // receiver of category's own lambda.
            defineCategory(ThemeTokens.colors) { lightColors(this@buildMaterialWrappingTheme) }
            defineCategory(ThemeTokens.typography) { typography(this@buildMaterialWrappingTheme) }
            defineCategory(ThemeTokens.shapes) { shapes(this@buildMaterialWrappingTheme) }
            defineCategory(ThemeTokens.gradients) { gradients(this@buildMaterialWrappingTheme) }
            defineCategory(ThemeTokens.spacings) { spacings(this@buildMaterialWrappingTheme) }
            defineCategory(ThemeTokens.shadows) { shadows(this@buildMaterialWrappingTheme) }
            defineCategory(ThemeTokens.icons) { icons(this@buildMaterialWrappingTheme) }
        },
        { colorScheme(false) },
        { createTypography() },
        { shapesFor() }
    )

/**
 * Mirrors buildLightTheme except for the -Night suffix, darkColors and colorScheme(true). A
 * category added to one builder must also be added to the other, or only one mode will define it.
 */
private fun buildDarkTheme(
    themeName: String,
    darkColors: (ComposeThemeBuilder) -> Map<DesignToken<Color>, Color>,
    typography: (ComposeThemeBuilder) -> Map<DesignToken<TextStyle>, TextStyle>,
    shapes: (ComposeThemeBuilder) -> Map<DesignToken<Shape>, Shape>,
    gradients: (ComposeThemeBuilder) -> Map<DesignToken<List<Color>>, List<Color>>,
    spacings: (ComposeThemeBuilder) -> Map<DesignToken<Dp>, Dp>,
    shadows: (ComposeThemeBuilder) -> Map<DesignToken<Shadow>, Shadow>,
    icons: (ComposeThemeBuilder) -> Map<DesignToken<Any>, Any>
): @Composable (@Composable () -> Unit) -> Unit =
    buildMaterialWrappingTheme(
        {
            name = "$themeName-Night"
            defineCategory(ThemeTokens.colors) { darkColors(this@buildMaterialWrappingTheme) }
            defineCategory(ThemeTokens.typography) { typography(this@buildMaterialWrappingTheme) }
            defineCategory(ThemeTokens.shapes) { shapes(this@buildMaterialWrappingTheme) }
            defineCategory(ThemeTokens.gradients) { gradients(this@buildMaterialWrappingTheme) }
            defineCategory(ThemeTokens.spacings) { spacings(this@buildMaterialWrappingTheme) }
            defineCategory(ThemeTokens.shadows) { shadows(this@buildMaterialWrappingTheme) }
            defineCategory(ThemeTokens.icons) { icons(this@buildMaterialWrappingTheme) }
        },
        { colorScheme(true) },
        { createTypography() },
        { shapesFor() }
    )

// Later maps override entries of earlier ones.
fun ComposeThemeBuilder.defaultLightColors(): Map<DesignToken<Color>, Color> =
    lightTokens() + chipTokens() + searchUnusedTokens()

/**
 * Shares chipTokens and searchUnusedTokens with the light map. Because they come last, they
 * override any darkTokens entry for the same token, so those tokens resolve to identical values in
 * both modes.
 */
fun ComposeThemeBuilder.defaultDarkColors(): Map<DesignToken<Color>, Color> =
    darkTokens() + chipTokens() + searchUnusedTokens()

/**
 * The package-qualified call names the receiverless package-level function rather than this
 * extension of the same name, so the call cannot resolve back to itself.
 */
fun ComposeThemeBuilder.defaultTextStyles(): Map<DesignToken<TextStyle>, TextStyle> = app.mapping.table.defaultTextStyles()

fun ComposeThemeBuilder.defaultShapes(): Map<DesignToken<Shape>, Shape> = cornerSizes()

/**
 * Qualified for the same reason as defaultTextStyles, so the call picks the package-level spacings
 * function.
 */
fun ComposeThemeBuilder.defaultSpacings(): Map<DesignToken<Dp>, Dp> = app.mapping.table.spacings()

fun ComposeThemeBuilder.defaultGradients(): Map<DesignToken<List<Color>>, List<Color>> = cityTokens()

fun ComposeThemeBuilder.defaultShadows(): Map<DesignToken<Shadow>, Shadow> = shadowsFor()

/**
 * Icon values are typed Any, so nothing here constrains what kind of object each icon token maps
 * to.
 */
fun ComposeThemeBuilder.defaultIcons(): Map<DesignToken<Any>, Any> = createMapping()
