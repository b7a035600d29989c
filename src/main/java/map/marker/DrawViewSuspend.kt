/*
 * Renders a view off screen into a new ARGB_8888 bitmap sized to the view's measured size, with
 * the caller's drawing underneath it.
 */
package map.marker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec

suspend fun drawViewSuspend(
    view: View,
    builder: Canvas.() -> Unit
): Bitmap {
    view.measure(
        MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED),
        MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
    )

    view.layout(0, 0, view.measuredWidth, view.measuredHeight)

    val viewBitmap = Bitmap.createBitmap(
        view.measuredWidth,
        view.measuredHeight,
        Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(viewBitmap)
    // The builder runs before view.draw, so whatever it draws ends up beneath the view's pixels.
    canvas.builder()
    view.draw(canvas)
    return viewBitmap
}
