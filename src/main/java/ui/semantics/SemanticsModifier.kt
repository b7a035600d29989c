package ui.semantics

import glance.image.t_2

/**
 * Equality follows the configuration, which compares by identity, not contents.
 */
internal data class SemanticsModifier(val configuration: SemanticsConfiguration) : t_2.b_2
