package app.semantics

import androidx.compose.ui.Modifier
import app.graphics2.g1_2
import app.graphics2.g3_2
import app.graphics2.o1_2

/**
 * Field-backed property reader for the internal androidx.compose.foundation.BackgroundNode.
 */
class BackgroundNodeGetter : ReflectiveFieldGetter(
    className = "androidx.compose.foundation.BackgroundNode"
) {
    // Internal fields, resolved once when the getter is created.
    val colorField = findField("color")
    val brushField = findField("brush")
    val alphaField = findField("alpha")
    val shapeField = findField("shape")

    /**
     * Each reader returns a default instead of throwing when the field is missing, unreadable or
     * of another type.
     */
    fun readColor(node: Modifier.Node): o1_2 {
        // If the field is missing or unreadable, fall back to the default color.
        val argb = runCatching { colorField?.get(node) as? Long }.getOrNull()
            ?: return o1_2.b.h()
        // The color is held as a packed Long; converting to ULong keeps the same bits.
        return o1_2(argb.toULong())
    }

    fun readBrush(node: Modifier.Node): g1_2? {
        return runCatching { brushField?.get(node) as? g1_2 }.getOrNull()
    }

    fun readAlpha(node: Modifier.Node): Float {
        // A missing alpha is treated as 1f, so the background is drawn fully opaque.
        return runCatching { alphaField?.get(node) as? Float }.getOrNull() ?: 1f
    }

    fun readShape(node: Modifier.Node): g3_2? {
        return runCatching { shapeField?.get(node) as? g3_2 }.getOrNull()
    }
}
