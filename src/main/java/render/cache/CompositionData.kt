/*
 * Holds one composable's size, offset and drawable nodes; its hashCode field keys the picture
 * cache, and the rest decides staleness.
 */
package render.cache

import androidx.compose.ui.unit.LayoutDirection
import masking.ViewLight
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density

data class CompositionData(
    val name: String,
    val hashCode: Long,
    val width: Int,
    val height: Int,
    val density: Density,
    val layoutDirection: LayoutDirection,
    val offset: Offset,
    val nodes: List<DrawableNode>,
    val isPasswordInput: Boolean,
    private val viewLight: ViewLight,
) {
    /**
     * A null answer from viewLight counts as not light.
     */
    fun isViewLight(): Boolean = viewLight.isLight() ?: false
}
