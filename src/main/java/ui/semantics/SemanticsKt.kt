package ui.semantics

import glance.image.t_2

fun t_2.semantics(
    properties: SemanticsPropertyReceiver.() -> Unit,
): t_2 {
    val configuration = SemanticsConfiguration()
    // Properties fill a fresh configuration before the modifier is appended.
    properties(configuration)
    return this.c(SemanticsModifier(configuration))
}
