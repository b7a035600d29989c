/*
 * Carries one SemanticsConfiguration in the Glance modifier chain as an element.
 */
package ui.semantics

import androidx.glance.GlanceModifier

internal data class SemanticsModifier(val configuration: SemanticsConfiguration) : GlanceModifier.Element
