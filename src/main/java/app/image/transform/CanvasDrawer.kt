/*
 * Contract for drawing onto a canvas and reporting a DrawResult.
 */
package app.image.transform

import android.graphics.Canvas

interface CanvasDrawer {
    fun draw(canvas: Canvas): DrawResult
}
