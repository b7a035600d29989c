package theme

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.graphics.Color

/**
 * Arguments are named, so their order here need not follow the constructor. The toolbar pair and
 * the network gradient pair use the same two values swapped, surfaceColor reverses onSurfaceColor,
 * and corner sizes grow 8, 16, 28.
 */
val defaultTheme = Theme(
    primaryColor = LightDarkColors(
        Color(0xFF1976D2),
        Color(0xFF63A4FF)
    ),
    onPrimaryColor = LightDarkColors(
        Color(0xFFFFFFFF),
        Color(0xFF1F1F1F)
    ),
    successColor = LightDarkColors(
        Color(0xFF138931),
        Color(0xFF138931)
    ),
    secondaryColor = LightDarkColors(
        Color(0xFFE91B0C),
        Color(0xFFFF7961)
    ),
    toolbarColor = LightDarkColors(
        Color(0xFF8BC34A),
        Color(0xFFCDDC39)
    ),
    toolbarForegroundColor = LightDarkColors(
        Color(0xFFCDDC39),
        Color(0xFF8BC34A)
    ),
    tabLayoutTextNormalColor = LightDarkColors(
        Color(0xFF1F1F1F),
        Color(0xFF1F1F1F)
    ),
    tabLayoutIndicatorColor = LightDarkColors(
        Color.Black,
        Color.White
    ),
    tabLayoutTextSelectedColor = LightDarkColors(
        Color.Black,
        Color.White
    ),
    surfaceColor = LightDarkColors(
        Color.White,
        Color.Black
    ),
    onSurfaceColor = LightDarkColors(
        Color.Black,
        Color.White
    ),
    greySurfaceColor = LightDarkColors(
        Color(0xFFFAFAFA),
        Color(0xFF3D3D3D)
    ),
    lightGreySurfaceColor = LightDarkColors(
        Color(0xFFFBFCFD),
        Color(0xFF040302)
    ),
    backgroundColor = LightDarkColors(
        Color(0xFFF5F5F5),
        Color(0xFF1F1F1F)
    ),
    networkGradientStart = LightDarkColors(
        Color(0xFF8BC34A),
        Color(0xFFCDDC39)
    ),
    networkGradientEnd = LightDarkColors(
        Color(0xFFCDDC39),
        Color(0xFF8BC34A)
    ),
    fontFamily = BetaSettingsState.Default,
    shapeCornerFamily = FeatureKey.Rounded,
    smallShapeCornerSize = 8,
    mediumShapeCornerSize = 16,
    largeShapeCornerSize = 28
)

fun BetaSettingsState.toFontFamilyProvider(): FontFamily {
    // With no else branch, adding a BetaSettingsState constant stops compilation here until it is
    // mapped.
    return when (this) {
        BetaSettingsState.SansSerif -> FontFamily.SansSerif
        BetaSettingsState.Serif -> FontFamily.Serif
        BetaSettingsState.Monospace -> FontFamily.Monospace
        BetaSettingsState.Cursive -> FontFamily.Cursive
        BetaSettingsState.Default -> FontFamily.Default
    }
}
