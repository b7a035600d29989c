package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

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
    fun readColor(node: Modifier.Node): Color {
        // If the field is missing or unreadable, fall back to the default color.
        val argb = runCatching { colorField?.get(node) as? Long }.getOrNull()
            ?: return Color.Unspecified
        // The color is held as a packed Long; converting to ULong keeps the same bits.
        return Color(argb.toULong())
    }

    fun readBrush(node: Modifier.Node): Brush? {
        return runCatching { brushField?.get(node) as? Brush }.getOrNull()
    }

    fun readAlpha(node: Modifier.Node): Float {
        // A missing alpha is treated as 1f, so the background is drawn fully opaque.
        return runCatching { alphaField?.get(node) as? Float }.getOrNull() ?: 1f
    }

    fun readShape(node: Modifier.Node): Shape? {
        return runCatching { shapeField?.get(node) as? Shape }.getOrNull()
    }
}
