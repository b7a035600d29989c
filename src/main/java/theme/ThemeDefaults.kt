package theme

import app.font.m_2
import app.graphics2.o1_2
import app.graphics2.p1_2

/**
 * Arguments are named, so their order here need not follow the constructor. The toolbar pair and
 * the network gradient pair use the same two values swapped, surfaceColor reverses onSurfaceColor,
 * and corner sizes grow 8, 16, 28.
 */
val defaultTheme = Theme(
    primaryColor = LightDarkColors(
        p1_2.d(0xFF1976D2),
        p1_2.d(0xFF63A4FF)
    ),
    onPrimaryColor = LightDarkColors(
        p1_2.d(0xFFFFFFFF),
        p1_2.d(0xFF1F1F1F)
    ),
    successColor = LightDarkColors(
        p1_2.d(0xFF138931),
        p1_2.d(0xFF138931)
    ),
    secondaryColor = LightDarkColors(
        p1_2.d(0xFFE91B0C),
        p1_2.d(0xFFFF7961)
    ),
    toolbarColor = LightDarkColors(
        p1_2.d(0xFF8BC34A),
        p1_2.d(0xFFCDDC39)
    ),
    toolbarForegroundColor = LightDarkColors(
        p1_2.d(0xFFCDDC39),
        p1_2.d(0xFF8BC34A)
    ),
    tabLayoutTextNormalColor = LightDarkColors(
        p1_2.d(0xFF1F1F1F),
        p1_2.d(0xFF1F1F1F)
    ),
    tabLayoutIndicatorColor = LightDarkColors(
        o1_2.b.a(),
        o1_2.b.i()
    ),
    tabLayoutTextSelectedColor = LightDarkColors(
        o1_2.b.a(),
        o1_2.b.i()
    ),
    surfaceColor = LightDarkColors(
        o1_2.b.i(),
        o1_2.b.a()
    ),
    onSurfaceColor = LightDarkColors(
        o1_2.b.a(),
        o1_2.b.i()
    ),
    greySurfaceColor = LightDarkColors(
        p1_2.d(0xFFFAFAFA),
        p1_2.d(0xFF3D3D3D)
    ),
    lightGreySurfaceColor = LightDarkColors(
        p1_2.d(0xFFFBFCFD),
        p1_2.d(0xFF040302)
    ),
    backgroundColor = LightDarkColors(
        p1_2.d(0xFFF5F5F5),
        p1_2.d(0xFF1F1F1F)
    ),
    networkGradientStart = LightDarkColors(
        p1_2.d(0xFF8BC34A),
        p1_2.d(0xFFCDDC39)
    ),
    networkGradientEnd = LightDarkColors(
        p1_2.d(0xFFCDDC39),
        p1_2.d(0xFF8BC34A)
    ),
    fontFamily = BetaSettingsState.Default,
    shapeCornerFamily = FeatureKey.Rounded,
    smallShapeCornerSize = 8,
    mediumShapeCornerSize = 16,
    largeShapeCornerSize = 28
)

fun BetaSettingsState.toFontFamilyProvider(): m_2 {
    // With no else branch, adding a BetaSettingsState constant stops compilation here until it is
    // mapped.
    return when (this) {
        BetaSettingsState.SansSerif -> m_2.c.d()
        BetaSettingsState.Serif -> m_2.c.e()
        BetaSettingsState.Monospace -> m_2.c.c()
        BetaSettingsState.Cursive -> m_2.c.a()
        BetaSettingsState.Default -> m_2.c.b()
    }
}
