/*
 * Holds the fill and stroke colors used to draw a guidance circle.
 */
package app.guidance2

import androidx.compose.ui.graphics.Color

data class GuidanceCircleOptions(
    val fillColor: Color,
    val strokeColor: Color,
)
