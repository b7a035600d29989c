/*
 * Builds a transit line's display label from its localized, capitalized mode name and its short
 * name, joined by a space.
 */
package transit.lineinfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.line2.Line
import app.line3.TransportMode
import app.marker.getModeNameRes
import java.util.Locale

@Composable
fun Line.getModeAndLineName(): String {
    val modeNameResId = remember(mode, shortName) {
        // An unknown mode string makes valueOf throw, which becomes null here. A null short name
        // also drops the mode, so either case yields no resource.
        runCatching { TransportMode.valueOf(mode) }.getOrNull()?.takeUnless {
            shortName == null
        }?.getModeNameRes()
    }

    val modeName = modeNameResId?.let { stringResource(it).capitalize(Locale.getDefault()) }
    // With no mode name, only the short name remains. With neither, the label is an empty string.
    return remember(modeName, shortName) { listOfNotNull(modeName, shortName).joinToString(" ") }
}
