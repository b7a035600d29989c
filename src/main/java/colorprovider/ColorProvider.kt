/*
 * A single method turns a Context into a Compose Color when the colour is needed.
 */
package colorprovider

import android.content.Context
import androidx.compose.ui.graphics.Color

fun interface ColorProvider {
    fun resolve(context: Context): Color
}
