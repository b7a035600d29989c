package hint

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * A utility class that provides [ViewOutlineProvider] implementations for
 * rounded rectangle outlines.
 */

internal object RoundedOutlineProviders {

    /**
     * Creates a [ViewOutlineProvider] that defines a rounded rectangle outline
     * based on the provided [radius].
     *
     * @param radius The corner radius for the rounded corners, in pixels.
     * @return A [ViewOutlineProvider] that can be assigned to a view.
     */
    fun createRoundRectOutline(radius: Int): ViewOutlineProvider {
        return RoundRectOutlineProvider(radius)
    }

    /**
     * Creates a [ViewOutlineProvider] whose rounded rectangle extends [radius] pixels
     * below the view, so that only the top corners appear rounded.
     */
    fun createExtendedRoundRectOutline(radius: Int): ViewOutlineProvider {
        return ExtendedRoundRectOutlineProvider(radius)
    }

    private class RoundRectOutlineProvider(
        private val radius: Int,
    ) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Size is read on each call, so the outline follows the view's current bounds.
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }

    private class ExtendedRoundRectOutlineProvider(
        private val radius: Int,
    ) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // For a 100x40 view and radius 8 the rect is 0,0,100,48, so both lower rounded corners
            // fall below the view.
            outline.setRoundRect(0, 0, view.width, view.height + radius, radius.toFloat())
        }
    }
}
