/*
 * Resolves a typography token to a TextStyle from the theme provided through LocalTheme, so it
 * must be called inside a composition.
 */
package app.design.theme

import androidx.compose.runtime.Composable
import app.theme2.WelbeTiaDefaults
import app.theme2.LocalTheme
import androidx.compose.ui.text.TextStyle

@Composable
fun WelbeTiaDefaults<TextStyle>.getTypography(): TextStyle {
    val theme = LocalTheme.current
    return theme[ThemeKeys.TYPOGRAPHY][this]
}

// Same lookup, with the token passed in.
@JvmName("getTypographyOf")
@Composable
fun getTypography(token: WelbeTiaDefaults<TextStyle>): TextStyle = token.getTypography()
