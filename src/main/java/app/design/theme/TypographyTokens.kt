package app.design.theme

import androidx.compose.runtime.Composable
import app.theme2.WelbeTiaDefaults
import app.theme2.LocalTheme
import w4.l4_2

@Composable
fun WelbeTiaDefaults<l4_2>.getTypography(): l4_2 {
    val theme = LocalTheme.current
    return theme.tokens(ThemeKeys.typography).resolve(this)
}
