/*
 * Ignores the Context and returns the colour it was built with; equality compares that colour.
 */
package colorprovider

import android.content.Context
import androidx.compose.ui.graphics.Color

data class FixedColorProvider(val color: Color) : ColorProvider {
    override fun resolve(
        context: Context,
    ): Color {
        return color
    }
}
