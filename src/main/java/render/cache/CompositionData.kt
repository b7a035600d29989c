package render.cache

import k5.u_2
import masking.ViewLight

data class CompositionData(
    val name: String,
    val hashCode: Long,
    val width: Int,
    val height: Int,
    val density: k5.e_2,
    val layoutDirection: u_2,
    val offset: r3.e_2,
    val nodes: List<DrawableNode>,
    val isPasswordInput: Boolean,
    private val viewLight: ViewLight,
) {
    /**
     * A null isLight result counts as not light, so the view is recorded without masking.
     */
    fun isViewLight(): Boolean = viewLight.isLight() ?: false
}
