package app.design.theme

import androidx.compose.runtime.Composable
import app.theme2.WelbeTiaDefaults
import app.theme2.LocalTheme

// Looks this radius token up in the radius group of the current theme.
@Composable
fun WelbeTiaDefaults<out androidx.compose.foundation.shape.CornerBasedShape>.resolveRadius(): androidx.compose.foundation.shape.CornerBasedShape =
    LocalTheme.current[ThemeKeys.RADII][this]
