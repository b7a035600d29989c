/*
 * Factory functions that return the concrete providers behind the ColorProvider interface.
 */
package colorprovider

import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color

fun fromResId(@ColorRes resId: Int): ColorProvider =
    ResIdColorProvider(resId)

fun fixedColor(color: Color): ColorProvider = FixedColorProvider(color)
