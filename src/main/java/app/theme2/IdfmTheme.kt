/*
 * Builds the app's Compose theme in a day and a night variant, then stacks two more theme layers
 * on top of it. Each variant registers the same four token categories with a ComposeThemeBuilder
 * and derives Material Colors, Typography and Shapes from them. IdfmTheme nests three layers.
 * DayNightTheme comes first. InstantThemeCompat then reads MaterialTheme and AppTheme values into
 * the Instant* and other composition locals. EmyBridge last maps those same Material values onto
 * design tokens for DesignSystemTheme. The order matters because each inner layer reads what the
 * outer one provides.
 */
package app.theme2

import analytics.FeedbackTracker
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.defaults.createColorScheme
import app.theme.defaults.createShapes
import app.theme.defaults.createSizes
import app.theme.defaults.createTextStyles
import app.design.theme.ContentColors
import app.design.theme.Radii
import app.design.theme.SpacingTokens
import app.design.theme.SurfaceColors
import app.design.theme.ThemeKeys
import app.design.theme.resolveColor
import app.designsystem.DesignSystemTheme
import app.icons2.ColorTokens
import app.icons2.DesignToken
import app.icons2.ShapeTokens
import app.icons2.SpacingTokens as SpaceTokens
import app.icons2.TypographyTokens
import app.mapping.table.cornerSizes
import app.mapping.table.darkTokens
import app.mapping.table.defaultEmyTheme
import app.mapping.table.defaultTextStyles
import app.mapping.table.spacings
import app.textstyles.InstantColors
import app.textstyles.InstantTypography
import app.textstyles.LocalInstantColors
import app.textstyles.LocalInstantTypography
import com.calberio.design.compose.util.LocalShadow
import app.textstyles.LocalSpacing
import com.calberio.design.compose.util.Shadow
import app.textstyles.Spacing
import com.calberio.design.compose.ui.BottomSheetStyleProvider
import com.calberio.design.compose.ui.trackingLocal
import app.theme.compose.ComposeThemeBuilder
import org.koin.compose.koinInject
import androidx.compose.ui.platform.LocalUriHandler

/**
 * The two variants register identical categories with the same create* factories and share
 * typography and shapes. They differ only in their name and in whether buildLightColors or
 * buildDarkColors derives the Material palette.
 */
val themeProviders = dayNightPair(
    {
        // The colors, typography and shapes lambdas run with the builder as receiver, and their
        // get calls read the categories registered in the first lambda. A key used in a build*
        // function therefore needs its category registered here in both variants.
        buildMaterialWrappingTheme(
            {
                name = "IdfmTheme-Day"
                registerCategory(ThemeKeys.colors) { createColorScheme() }
                registerCategory(ThemeKeys.typography) { createTextStyles() }
                registerCategory(ThemeKeys.spacings) { createSizes() }
                registerCategory(ThemeKeys.shapes) { createShapes() }
            },
            { buildLightColors() },
            { buildTypography() },
            { buildShapes() }
        )
    },
    {
        buildMaterialWrappingTheme(
            {
                name = "IdfmTheme-Night"
                registerCategory(ThemeKeys.colors) { createColorScheme() }
                registerCategory(ThemeKeys.typography) { createTextStyles() }
                registerCategory(ThemeKeys.spacings) { createSizes() }
                registerCategory(ThemeKeys.shapes) { createShapes() }
            },
            { buildDarkColors() },
            { buildTypography() },
            { buildShapes() }
        )
    }
)

/**
 * InstantThemeCompat reads MaterialTheme.colors and typography, so it must sit inside
 * DayNightTheme. EmyBridge sits innermost so that content sees the Instant locals and the
 * design-system theme together.
 */
@Composable
fun IdfmTheme(content: @Composable () -> Unit) {
    themeProviders.DayNightTheme {
        InstantThemeCompat {
            EmyBridge(content)
        }
    }
}

@Composable
private fun InstantThemeCompat(content: @Composable () -> Unit) {
    val context = LocalContext.current
    val colors = MaterialTheme.colors
    val typography = MaterialTheme.typography
    val instantColorTokens = AppTheme.getColors()
    // The map is recomputed only when the Material colors change. The entries taken from AppTheme
    // tokens are refreshed only through that key.
    val instantColors = remember(colors) {
        InstantColors(
            material = colors,
            success = Color(0xFF00873C),
            onSuccess = Color.White,
            greySurface = Color(0xFFFAFAFA),
            lightGreySurface = Color(0xFFFBFCFD),
            toolbar = Color.White,
            onToolbar = Color(0xFF222C37),
            darkGreyText = instantColorTokens.getValue(ContentColors.contentPrimary),
            lightGreyText = Color(0xFF53606E),
            networkGradientStart = Color.White,
            networkGradientEnd = Color.White,
            toolbarForeground = Color(0xFF222C37),
            tabLayoutTextNormalColor = Color(0xFF53606E),
            tabLayoutTextSelectedColor = instantColorTokens.getValue(ContentColors.contentAction),
            tabLayoutIndicatorColor = instantColorTokens.getValue(ContentColors.contentAction),
            averageBlueSurface = instantColorTokens.getValue(SurfaceColors.surfaceSecondary),
            onAverageBlueSurface = instantColorTokens.getValue(ContentColors.contentActionPressed),
            alertSurface = instantColorTokens.getValue(SurfaceColors.surfaceAlertLight),
            onAlertSurface = instantColorTokens.getValue(ContentColors.contentAlert),
            actionPressed = instantColorTokens.getValue(ContentColors.contentActionPressed),
            onActionPressed = instantColorTokens.getValue(ContentColors.contentPrimaryInverse)
        )
    }
    // The five styles are passed by position, so their order must match InstantTypography's
    // parameters. Like the colors above, they are rebuilt only when the Material typography
    // changes.
    val instantTypography = remember(typography) {
        InstantTypography(
            typography,
            TextStyle(
                color = instantColorTokens.getValue(ContentColors.contentPrimary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.1.sp
            ),
            TextStyle(
                color = instantColorTokens.getValue(ContentColors.contentSecondary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            ),
            TextStyle(
                color = instantColorTokens.getValue(ContentColors.contentSecondary),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            ),
            TextStyle(
                color = instantColorTokens.getValue(ContentColors.contentSecondary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Italic
            ),
            TextStyle(
                color = instantColorTokens.getValue(ContentColors.contentPrimary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.1.sp
            )
        )
    }
    // Not remembered, so the Spacing is rebuilt on every recomposition. It takes five AppTheme
    // spacings by position, from xxs up to xxl with md and xl skipped.
    val instantSpacing = Spacing(
        AppTheme.getSpacings().getValue(SpacingTokens.spacingXxs),
        AppTheme.getSpacings().getValue(SpacingTokens.spacingXs),
        AppTheme.getSpacings().getValue(SpacingTokens.spacingSm),
        AppTheme.getSpacings().getValue(SpacingTokens.spacingLg),
        AppTheme.getSpacings().getValue(SpacingTokens.spacingXxl)
    )
    // Built from a fixed 10.dp and two colors resolved from the content-action and inverse primary
    // surface tokens.
    val instantShadow = Shadow(
        10.dp,
        resolveColor(ContentColors.contentAction),
        resolveColor(SurfaceColors.surfacePrimaryInverse)
    )
    // A mutable list lets the entries below be appended only outside previews. LocalTextStyle
    // defaults to the Material body1 and LocalContentColor to the primary content color.
    val composedLocals = mutableListOf<ProvidedValue<*>>(
        LocalInstantColors provides instantColors,
        LocalInstantTypography provides instantTypography,
        LocalSpacing provides instantSpacing,
        LocalShadow provides instantShadow,
        LocalContentColor provides resolveColor(ContentColors.contentPrimary),
        LocalTextStyle provides typography.body1,
    )
    // Koin lookups are skipped in inspection mode (previews)
    if (!LocalInspectionMode.current) {
        val feedbackTracker = koinInject<FeedbackTracker>()
        val bottomSheetStyleProvider = koinInject<BottomSheetStyleProvider>()
        // Makes the injected tracker available to the content through trackingLocal.
        composedLocals += trackingLocal provides feedbackTracker
        // When createSheetStyle returns null, nothing is added and LocalUriHandler keeps whatever
        // the enclosing composition provides.
        bottomSheetStyleProvider.createSheetStyle(context)?.let {
            composedLocals += LocalUriHandler provides it
        }
    }
    // The spread hands every collected value to a single provider, so content sees all of them at
    // once.
    CompositionLocalProvider(*composedLocals.toTypedArray()) {
        content()
    }
}

/**
 * Builds four token maps from the current Material theme and AppTheme spacings and passes them to
 * DesignSystemTheme through defaultEmyTheme. The alternate color provider receives the same map as
 * the main one, so both resolve identically.
 */
@Composable
private fun EmyBridge(content: @Composable () -> Unit) {
    val colorsMap = rememberEmyColors()
    val typographyMap = rememberEmyTypography()
    val shapesMap = rememberEmyShapes()
    val spacingsMap = rememberEmySpacings()
    DesignSystemTheme(
        defaultEmyTheme(
            colorsProvider = { colorsMap },
            colorsAltProvider = { colorsMap },
            typographyProvider = { typographyMap },
            shapesProvider = { shapesMap },
            spacingsProvider = { spacingsMap }
        ),
        content
    )
}

/**
 * Primary and secondary both use contentAction, and both variants use contentActionHover.
 * Background and surface are a fixed dark color with white on-colors. onPrimary uses
 * contentPrimary here, where the light palette uses the inverse.
 */
private fun ComposeThemeBuilder.buildDarkColors(): Colors {
    val primary = get(ThemeKeys.colors, ContentColors.contentAction)
    return darkColors(
        primary = primary,
        primaryVariant = get(ThemeKeys.colors, ContentColors.contentActionHover),
        secondary = primary,
        secondaryVariant = get(ThemeKeys.colors, ContentColors.contentActionHover),
        background = Color(0xFF121212),
        surface = Color(0xFF121212),
        error = Color(0xFFCF6679),
        onPrimary = get(ThemeKeys.colors, ContentColors.contentPrimary),
        onSecondary = get(ThemeKeys.colors, ContentColors.contentPrimary),
        onBackground = Color.White,
        onSurface = Color.White,
        onError = Color.Black
    )
}

/**
 * Unlike the dark palette, background and surface come from the surface tokens, secondary and
 * primary respectively. Text on primary and secondary uses contentPrimaryInverse.
 */
private fun ComposeThemeBuilder.buildLightColors(): Colors {
    val primary = get(ThemeKeys.colors, ContentColors.contentAction)
    return lightColors(
        primary = primary,
        primaryVariant = get(ThemeKeys.colors, ContentColors.contentActionHover),
        secondary = primary,
        secondaryVariant = get(ThemeKeys.colors, ContentColors.contentActionHover),
        background = get(ThemeKeys.colors, SurfaceColors.surfaceSecondary),
        surface = get(ThemeKeys.colors, SurfaceColors.surfacePrimary),
        error = Color(0xFFB00020),
        onPrimary = get(ThemeKeys.colors, ContentColors.contentPrimaryInverse),
        onSecondary = get(ThemeKeys.colors, ContentColors.contentPrimaryInverse),
        onBackground = get(ThemeKeys.colors, ContentColors.contentPrimary),
        onSurface = get(ThemeKeys.colors, ContentColors.contentPrimary),
        onError = Color.White
    )
}

/**
 * Shapes takes small, medium and large by position.
 */
private fun ComposeThemeBuilder.buildShapes(): Shapes {
    // Theme values that are not rounded corner shapes fall back to fixed radii
    val small = get(ThemeKeys.shapes, Radii.radiusSm) as? RoundedCornerShape ?: RoundedCornerShape(8.dp)
    val medium = get(ThemeKeys.shapes, Radii.radiusMd) as? RoundedCornerShape ?: RoundedCornerShape(16.dp)
    // The large shape is always 28.dp and never read from the theme.
    val large = RoundedCornerShape(28.dp)
    return Shapes(small, medium, large)
}

/**
 * Starts from Material's default Typography and overrides only sizes, weights, line heights and
 * letter spacing. Every property not named, such as the font family, keeps the Material default.
 * For example, h4 becomes 20.sp bold on a 28.sp line.
 */
private fun ComposeThemeBuilder.buildTypography(): Typography {
    val typography = Typography()
    return typography.copy(
        h1 = typography.h1.copy(fontSize = 34.sp, fontWeight = FontWeight.Bold),
        h2 = typography.h2.copy(fontSize = 30.sp, fontWeight = FontWeight.Bold),
        h3 = typography.h3.copy(fontSize = 26.sp, fontWeight = FontWeight.Bold),
        h4 = typography.h4.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp),
        h5 = typography.h5.copy(fontSize = 15.sp, fontWeight = FontWeight.Bold),
        h6 = typography.h6.copy(fontSize = 15.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp),
        subtitle1 = typography.subtitle1.copy(fontSize = 15.sp, fontWeight = FontWeight.Medium),
        subtitle2 = typography.subtitle2.copy(fontSize = 15.sp, fontWeight = FontWeight.Medium),
        body1 = typography.body1.copy(fontSize = 15.sp, lineHeight = 22.sp),
        body2 = typography.body2.copy(fontSize = 12.sp, lineHeight = 18.sp),
        button = typography.button.copy(fontWeight = FontWeight.SemiBold, letterSpacing = 0.15.sp),
        caption = typography.caption.copy(fontSize = 11.sp, letterSpacing = 1.sp)
    )
}

/**
 * remember has no keys, so the map keeps the colors read on first composition for as long as this
 * call stays composed. Entries on the right of + replace darkTokens entries with the same key, and
 * darkTokens is the base in both day and night. The tinted tokens reuse primary with a lower
 * alpha; an opaque primary gives alpha 0.1 for primary10 and 0.6 for primary60.
 */
@Composable
private fun rememberEmyColors(): Map<DesignToken<Color>, Color> {
    val primary = MaterialTheme.colors.primary
    val onPrimary = MaterialTheme.colors.onPrimary
    val onSurface = MaterialTheme.colors.onSurface
    return remember {
        darkTokens() + mapOf(
            ColorTokens.primary to primary,
            ColorTokens.primary10 to primary.copy(alpha = 0.1f),
            ColorTokens.primary20 to primary.copy(alpha = 0.2f),
            ColorTokens.primary60 to primary.copy(alpha = 0.6f),
            ColorTokens.textOnPrimary to onPrimary,
            ColorTokens.textOnSurface to onSurface,
            ColorTokens.accent to primary
        )
    }
}

/**
 * The large token is a fixed 14.dp, not the 28.dp Material large from buildShapes. Small and
 * medium follow the Material shapes read on first composition.
 */
@Composable
private fun rememberEmyShapes(): Map<DesignToken<Shape>, Shape> {
    val smallShape = MaterialTheme.shapes.small
    val mediumShape = MaterialTheme.shapes.medium
    val largeShape = RoundedCornerShape(14.dp)
    return remember {
        cornerSizes() + mapOf(
            ShapeTokens.shapeSmallToken to smallShape,
            ShapeTokens.shapeMediumToken to mediumShape,
            ShapeTokens.shapeLargeToken to largeShape
        )
    }
}

/**
 * Maps R to xxs, S to xs, M to lg and L to xxl. spacingSm has no token here even though Spacing
 * uses it. Other tokens keep their values from spacings().
 */
@Composable
private fun rememberEmySpacings(): Map<DesignToken<Dp>, Dp> {
    val spacingXxs = AppTheme.getSpacings().getValue(SpacingTokens.spacingXxs)
    val spacingXs = AppTheme.getSpacings().getValue(SpacingTokens.spacingXs)
    val spacingLg = AppTheme.getSpacings().getValue(SpacingTokens.spacingLg)
    val spacingXxl = AppTheme.getSpacings().getValue(SpacingTokens.spacingXxl)
    return remember {
        spacings() + mapOf(
            SpaceTokens.spacingRToken to spacingXxs,
            SpaceTokens.spacingSToken to spacingXs,
            SpaceTokens.spacingMToken to spacingLg,
            SpaceTokens.spacingLToken to spacingXxl
        )
    }
}

/**
 * body3 reuses body2. h6, the subtitles and button have no token, so those tokens and any others
 * keep their values from defaultTextStyles().
 */
@Composable
private fun rememberEmyTypography(): Map<DesignToken<TextStyle>, TextStyle> {
    val h1 = MaterialTheme.typography.h1
    val h2 = MaterialTheme.typography.h2
    val h3 = MaterialTheme.typography.h3
    val h4 = MaterialTheme.typography.h4
    val h5 = MaterialTheme.typography.h5
    val body1 = MaterialTheme.typography.body1
    val body2 = MaterialTheme.typography.body2
    val caption = MaterialTheme.typography.caption
    return remember {
        defaultTextStyles() + mapOf(
            TypographyTokens.bodyToken to body1,
            TypographyTokens.body2Token to body2,
            TypographyTokens.body3Token to body2,
            TypographyTokens.titleToken to h1,
            TypographyTokens.title2Token to h2,
            TypographyTokens.title3Token to h3,
            TypographyTokens.headlineToken to h4,
            TypographyTokens.subheadlineToken to h5,
            TypographyTokens.captionToken to caption
        )
    }
}
