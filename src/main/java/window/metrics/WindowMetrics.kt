/*
 * Holds a window's bounds and display density as a value. Equality and hashing use the wrapped
 * WindowBounds and the density.
 */
package window.metrics

import android.graphics.Rect
import geometry.WindowBounds

public class WindowMetrics(
    private val _bounds: WindowBounds,
    public val density: Float
) {
    /**
     * Wraps the Rect in WindowBounds, so both constructors store the same form.
     */
    public constructor(bounds: Rect, density: Float) : this(
        WindowBounds(bounds), density
    )

    /**
     * Converted by toRect on every read.
     */
    public val bounds: Rect get() = _bounds.toRect()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != WindowMetrics::class.java) return false
        other as WindowMetrics

        return _bounds == other._bounds && density == other.density
    }

    override fun hashCode(): Int {
        var result = _bounds.hashCode()
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String {
        return "WindowMetrics(_bounds=$_bounds, density=$density)"
    }
}
