/*
 * Holds one element's computed layout and visual style as an immutable value: bounds, anchor and
 * position, stacking, fill, border, opacity, clipping, shadow, an optional transform matrix and an
 * optional scroll offset.
 */
package mirror

import android.graphics.Matrix
import android.graphics.RectF

internal data class BaseStyleParams(
    val bounds: RectF,
    val anchor: Pair<Float, Float>,
    val position: Pair<Float, Float>,
    val zPosition: Float,
    val siblingIndex: Int?,
    val backgroundColor: Int?,
    val cornerRadius: Float,
    val borderWidth: Float,
    val borderColor: Int?,
    val opacity: Float,
    val masksToBounds: Boolean,
    val shadowOpacity: Float,
    val shadowOffsetX: Float,
    val shadowOffsetY: Float,
    val shadowRadius: Float,
    val transform: Matrix?,
    val overflowHidden: Boolean,
    val scrollOffset: Pair<Float, Float>?
)
