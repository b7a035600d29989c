package app.design.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.theme2.WelbeTiaDefaults
import app.theme2.LocalTheme

// Looks this spacing token up in the spacing group of the current theme.
@Composable
fun WelbeTiaDefaults<Dp>.resolveSpacing(): Dp =
    LocalTheme.current[ThemeKeys.SPACING][this]

// Same lookup, with the token passed in.
@JvmName("resolveSpacingOf")
@Composable
fun resolveSpacing(token: WelbeTiaDefaults<Dp>): Dp = token.resolveSpacing()

// The form most screens call: the token resolved to Dp in the current theme.
@Composable
fun WelbeTiaDefaults<Dp>.toDp(): Dp = resolveSpacing()
