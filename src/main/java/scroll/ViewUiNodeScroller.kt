/*
 * Scrolls a plain View by pixel offsets for the PagedScroller base, suspending until
 * awaitNextFrame returns after each move. prepareScroll sets the viewport to the padding-inset
 * on-screen frame clamped to the display, while pageExtent and itemCount read the view's current
 * scroll offsets live.
 */
package scroll

import android.view.View
import capture.awaitNextFrame
import app.uinode.PagedScroller

class ViewUiNodeScroller(val view: View) : PagedScroller() {

    /**
     * Read on every access, so the value changes after each scrollBy or scrollTo.
     */
    override val pageExtent: Int
        get() = view.scrollX
    override val itemCount: Int
        get() = view.scrollY

    override suspend fun scrollBy(dx: Int, dy: Int) {
        view.scrollBy(dx, dy)
        awaitNextFrame(view)
    }

    override suspend fun scrollTo(x: Int, y: Int) {
        // Absolute, unlike scrollBy: from scrollY 300, scrollBy(0, 100) gives 400 but scrollTo(0,
        // 100) gives 100.
        view.scrollTo(x, y)
        awaitNextFrame(view)
    }

    override fun prepareScroll() {
        // Calculate the viewport from the view's on-screen frame minus its padding.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0] + view.paddingLeft
        val top = location[1] + view.paddingTop
        val right = location[0] + view.width - view.paddingRight
        val bottom = location[1] + view.height - view.paddingBottom

        // Clamp the viewport to the screen size.
        val displayMetrics = view.resources.displayMetrics
        val maxX = displayMetrics.widthPixels
        val maxY = displayMetrics.heightPixels
        val clampedLeft = left.coerceIn(0, maxX)
        val clampedTop = top.coerceIn(0, maxY)
        val clampedRight = right.coerceIn(0, maxX)
        val clampedBottom = bottom.coerceIn(0, maxY)

        // An empty or zero-size clamped region empties the viewport; no layout state is saved
        // here.
        if (clampedRight > clampedLeft && clampedBottom > clampedTop) {
            viewport.set(clampedLeft, clampedTop, clampedRight, clampedBottom)
        } else {
            viewport.setEmpty()
        }
    }
}
