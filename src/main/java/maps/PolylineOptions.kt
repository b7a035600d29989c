/*
 * Mutable polyline settings, filled through chained setters that return the same instance. Points
 * build up across addAll calls, and a null field means the value was never set. The pattern
 * defaults to an empty list.
 */
package maps

import androidx.annotation.ColorInt

class PolylineOptions {
    val points: MutableList<LatLng2> = mutableListOf()
    var pattern: List<PatternItem> = emptyList()
    var width: Float? = null
    var color: Int? = null
    var zIndex: Float? = null
    var clickable: Boolean? = null
    var geodesic: Boolean? = null
    var visible: Boolean? = null
    var jointType: Int? = null
    /**
     * Caps are stored as Cap objects; for example, RoundCap carries type 2.
     */
    var startCap: Cap? = null
    var endCap: Cap? = null

    public fun addAll(pointList: Iterable<LatLng2>): PolylineOptions {
        this.points.addAll(pointList)
        return this
    }

    public fun setColor(@ColorInt color: Int): PolylineOptions {
        this.color = color
        return this
    }

    public fun setWidth(width: Float): PolylineOptions {
        this.width = width
        return this
    }

    public fun setZIndex(zIndex: Float): PolylineOptions {
        this.zIndex = zIndex
        return this
    }

    public fun setStartCap(cap: Cap): PolylineOptions {
        this.startCap = cap
        return this
    }

    public fun setEndCap(cap: Cap): PolylineOptions {
        this.endCap = cap
        return this
    }

    public fun setJointType(jointType: Int): PolylineOptions {
        this.jointType = jointType
        return this
    }

    public fun setPattern(pattern: List<PatternItem>): PolylineOptions {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up here.
        this.pattern = pattern
        return this
    }

    // Builder calls in the Maps SDK's form, for callers that chain them that way.
    fun color(@ColorInt color: Int): PolylineOptions = setColor(color)

    /**
     * Each short-form call delegates to its set-prefixed counterpart, so any change to a setter
     * applies to both forms.
     */
    fun width(width: Float): PolylineOptions = setWidth(width)

    fun jointType(jointType: Int): PolylineOptions = setJointType(jointType)

    fun startCap(cap: Cap): PolylineOptions = setStartCap(cap)

    fun endCap(cap: Cap): PolylineOptions = setEndCap(cap)
}
