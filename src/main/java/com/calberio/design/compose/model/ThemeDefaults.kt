package com.calberio.design.compose.model

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.graphics.Color

/**
 * Arguments are named, so their order here need not follow the constructor. The toolbar pair and
 * the network gradient pair use the same two values swapped, backgroundColor reverses onSurfaceColor,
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
    validateColor = LightDarkColors(
        Color(0xFF138931),
        Color(0xFF138931)
    ),
    secondaryColor = LightDarkColors(
        Color(0xFFE91B0C),
        Color(0xFFFF7961)
    ),
    toolbarBackground = LightDarkColors(
        Color(0xFF8BC34A),
        Color(0xFFCDDC39)
    ),
    toolbarForeground = LightDarkColors(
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
    backgroundColor = LightDarkColors(
        Color.White,
        Color.Black
    ),
    onSurfaceColor = LightDarkColors(
        Color.Black,
        Color.White
    ),
    gradientScreenBackgroundColor = LightDarkColors(
        Color(0xFFFAFAFA),
        Color(0xFF3D3D3D)
    ),
    errorColor = LightDarkColors(
        Color(0xFFB00020),
        Color(0xFFCF6679)
    ),
    screenBackgroundColor = LightDarkColors(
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
    fontFamily = ThemeFontFamily.Default,
    cornerFamily = ThemeShapeCornerFamily.Rounded,
    smallCornerSize = 8,
    mediumCornerSize = 16,
    largeCornerSize = 28
)

fun ThemeFontFamily.getFontFamily(): FontFamily {
    // With no else branch, adding a ThemeFontFamily constant stops compilation here until it is
    // mapped.
    return when (this) {
        ThemeFontFamily.SansSerif -> FontFamily.SansSerif
        ThemeFontFamily.Serif -> FontFamily.Serif
        ThemeFontFamily.Monospace -> FontFamily.Monospace
        ThemeFontFamily.Cursive -> FontFamily.Cursive
        ThemeFontFamily.Default -> FontFamily.Default
    }
}
