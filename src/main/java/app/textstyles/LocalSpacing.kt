package app.textstyles

import androidx.compose.runtime.staticCompositionLocalOf

/** The spacing scale of the current theme; the default scale where no theme provides one. */
val LocalSpacing = staticCompositionLocalOf { Spacing() }
