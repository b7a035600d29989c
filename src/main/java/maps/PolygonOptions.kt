/*
 * Mutable polygon settings. The points and holes lists grow in place, and each chained setter
 * stores one value and returns the same instance. A null field means the value was never set.
 */
package maps

import androidx.annotation.ColorInt

class PolygonOptions {
    /**
     * Points build up across addAll calls in the order given, and duplicates are kept. Nothing in
     * this class clears the list.
     */
    val points: MutableList<LatLng2> = mutableListOf()
    val holes: MutableList<List<LatLng2>> = mutableListOf()
    var strokePattern: List<PatternItem> = emptyList()
    var strokeWidth: Float? = null
    var strokeColor: Int? = null
    var fillColor: Int? = null
    var zIndex: Float? = null
    var visible: Boolean? = null
    var geodesic: Boolean? = null
    var clickable: Boolean? = null
    var strokeJointType: Int? = null

    public fun addAll(pointList: Iterable<LatLng2>): PolygonOptions {
        this.points.addAll(pointList)
        return this
    }

    public fun setFillColor(@ColorInt color: Int): PolygonOptions {
        this.fillColor = color
        return this
    }

    public fun setStrokeWidth(width: Float): PolygonOptions {
        this.strokeWidth = width
        return this
    }

    public fun setClickable(clickable: Boolean): PolygonOptions {
        this.clickable = clickable
        return this
    }

    public fun setStrokeColor(@ColorInt strokeColor: Int): PolygonOptions {
        this.strokeColor = strokeColor
        return this
    }
}
