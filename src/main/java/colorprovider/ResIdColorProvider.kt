package colorprovider

import android.content.Context
import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color

/** The colour of a colour resource, read from the context it is resolved in (so it follows the theme). */
data class ResIdColorProvider(@ColorRes val resId: Int) : ColorProvider {
    override fun resolve(context: Context): Color =
        Color(ContextColorResolver.resolveColor(context, resId))
}
