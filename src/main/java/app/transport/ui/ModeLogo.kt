package app.transport.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import app.line3.TransportMode
import app.marker.getModeDrawable

/**
 * A transport mode's logo, the mode's drawable as the map draws it; a mode without one shows nothing.
 */
@Composable
fun ModeLogo(mode: TransportMode, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val logo = remember(mode) { mode.getModeDrawable(context)?.toBitmap()?.asImageBitmap() } ?: return
    Image(bitmap = logo, contentDescription = null, modifier = modifier)
}
