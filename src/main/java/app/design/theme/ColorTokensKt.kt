package app.design.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme2.WelbeTiaDefaults
import app.theme2.LocalTheme

// Looks this color token up in the color group of the current theme.
@Composable
fun WelbeTiaDefaults<Color>.resolveColor(): Color =
    LocalTheme.current[ThemeKeys.COLORS][this]

// Same lookup, with the token passed in.
@JvmName("resolveColorOf")
@Composable
fun resolveColor(token: WelbeTiaDefaults<Color>): Color = token.resolveColor()
