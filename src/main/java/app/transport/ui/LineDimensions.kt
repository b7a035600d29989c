package app.transport.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes of a mode icon and line label shown side by side. */
data class LineDimensions(
    val iconSize: Dp,
    val minWidth: Dp,
    val fontSize: TextUnit,
) {
    companion object {
        fun default() = LineDimensions(iconSize = 24.dp, minWidth = 32.dp, fontSize = 14.sp)
    }
}
