/*
 * Contract for a drawable layer: properties come from a reusable scope, drawing is recorded
 * through a block taking a canvas and optional parent layer, sizes, positions and points are
 * packed into Long values, and its matrix maps rects and points either way.
 */
package ui.layout

import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.geometry.MutableRect
import androidx.compose.ui.graphics.Canvas

interface RenderLayer {
	fun applyProperties(scope: ReusableGraphicsLayerScope)

	fun invalidate()

	fun destroy()

	fun resize(size: Long)

	fun move(position: Long)

	fun drawInto(canvas: Canvas, parentLayer: GraphicsLayer?)

	fun record(drawBlock: (Canvas, GraphicsLayer?) -> Unit, invalidateParentLayer: (() -> Unit)?)

	fun release()

	fun containsPosition(position: Long): Boolean

	fun getUnderlyingMatrix_sQKQjiQ(): FloatArray

	fun mapRect(rect: MutableRect, inverse: Boolean)

	fun mapPoint(point: Long, inverse: Boolean): Long

	fun setMatrix(matrix: FloatArray)

	fun fillMatrix(matrix: FloatArray)
}
