/*
 * Models map geometry as a closed set of types: filled polygons, plain or dashed lines, and
 * circles. Stroke and fill values are packed colour ints.
 */
package app.feed.items

import androidx.annotation.ColorInt
import maps.LatLng2
import maps.PatternItem

sealed class Shape {
    /**
     * clickListener is mutable and part of data-class equality.
     */
    data class Polygon(
        val points: List<LatLng2>,
        @ColorInt val strokeColor: Int,
        @ColorInt val fillColor: Int,
        var clickListener: ClickListener? = null
    ) : Shape()

    data class Line(
        val points: List<LatLng2>,
        @ColorInt val strokeColor: Int,
        val dashed: Boolean = false,
        val dashPattern: List<PatternItem> = emptyList()
    ) : Shape()

    data class Circle(
        val center: LatLng2,
        val radius: Double,
        @ColorInt val strokeColor: Int,
        @ColorInt val fillColor: Int
    ) : Shape()
}
