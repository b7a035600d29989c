/*
 * Mutable circle settings, filled through chained setters that each store one value and return the
 * same instance. A null field means the value was never set. zIndex has no chained setter, so it
 * is set through the property.
 */
package maps

import androidx.annotation.ColorInt

class CircleOptions {
    var center: LatLng2? = null
    var radius: Double? = null
    var strokeWidth: Float? = null
    var fillColor: Int? = null
    var strokeColor: Int? = null
    var zIndex: Float? = null
    var clickable: Boolean? = null
    var visible: Boolean? = null
    var strokePattern: List<PatternItem> = emptyList()

    public fun setStrokePattern(pattern: List<PatternItem>): CircleOptions {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up here.
        this.strokePattern = pattern
        return this
    }

    public fun setCenter(center: LatLng2): CircleOptions {
        this.center = center
        return this
    }

    public fun setVisible(visibility: Boolean): CircleOptions {
        this.visible = visibility
        return this
    }

    public fun setStrokeColor(@ColorInt color: Int): CircleOptions {
        this.strokeColor = color
        return this
    }

    public fun setRadius(radius: Double): CircleOptions {
        this.radius = radius
        return this
    }

    public fun setFillColor(@ColorInt color: Int): CircleOptions {
        this.fillColor = color
        return this
    }

    public fun setStrokeWidth(width: Float): CircleOptions {
        this.strokeWidth = width
        return this
    }

    public fun setClickable(clickable: Boolean): CircleOptions {
        this.clickable = clickable
        return this
    }
}
