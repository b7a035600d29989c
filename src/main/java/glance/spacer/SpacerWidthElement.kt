package glance.spacer

import androidx.glance.GlanceModifier
import androidx.glance.unit.Dimension

/**
 * Modifier element that carries a width.
 */
class SpacerWidthElement(width: Dimension) : GlanceModifier.Element {
    /**
     * Stored as passed, with no range or sign check.
     */
    val width: Dimension = width
}
