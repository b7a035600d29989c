package glance.spacer

import androidx.glance.GlanceModifier
import colorprovider.d_2

/**
 * Modifier element that carries a width.
 */
class SpacerWidthElement(width: d_2) : GlanceModifier.Element {
    /**
     * Stored as passed, with no range or sign check.
     */
    val width: d_2 = width
}
