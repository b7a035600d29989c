package ui.layout

import androidx.compose.ui.graphics.l_2
import androidx.compose.ui.graphics.layer.GraphicsLayer
import r3.c_2
import app.graphics2.i1_2

interface RenderLayer {
	fun applyProperties(scope: l_2)

	fun invalidate()

	fun destroy()

	fun resize(size: Long)

	fun move(position: Long)

	fun drawInto(canvas: i1_2, parentLayer: GraphicsLayer?)

	/**
	 * drawBlock receives the same canvas and optional parent layer that drawInto takes.
	 */
	fun record(drawBlock: (i1_2, GraphicsLayer?) -> Unit, invalidateParentLayer: (() -> Unit)?)

	fun release()

	fun containsPosition(position: Long): Boolean

	fun getUnderlyingMatrix_sQKQjiQ(): FloatArray

	fun mapRect(rect: c_2, inverse: Boolean)

	fun mapPoint(point: Long, inverse: Boolean): Long

	fun setMatrix(matrix: FloatArray)

	fun fillMatrix(matrix: FloatArray)
}
