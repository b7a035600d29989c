/*
 * Describes a map marker's icon resource, anchor, pixel size and draw order.
 */
package app.guidance2

import androidx.compose.ui.geometry.Offset

data class GuidanceMarkerOptions(
    val iconRes: Int,
    val anchor: Offset = Offset(0.5f, 0.5f),
    val size: Int,
    val zIndex: Float,
)
