/*
 * Turns a colour resource id into an ARGB int, styled for the given context's theme.
 */
package colorprovider

import android.content.Context
import androidx.annotation.ColorRes

object ContextColorResolver {
    fun resolveColor(
        context: Context,
        @ColorRes colorRes: Int,
    ): Int {
        return context.getColor(colorRes)
    }
}
