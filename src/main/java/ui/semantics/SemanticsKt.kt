/*
 * Creates a fresh configuration, lets the lambda fill it, then appends it as a SemanticsModifier.
 */
package ui.semantics

import androidx.glance.GlanceModifier

fun GlanceModifier.semantics(
    properties: SemanticsPropertyReceiver.() -> Unit,
): GlanceModifier {
    val configuration = SemanticsConfiguration()
    properties(configuration)
    return this.then(SemanticsModifier(configuration))
}
