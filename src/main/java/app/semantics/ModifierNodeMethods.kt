/*
 * Resolves three Modifier.Node getters under the version-dependent suffix; if any is missing, the
 * first access to this object throws.
 */
package app.semantics

import androidx.compose.ui.Modifier

object ModifierNodeMethods {
    val modifierNodeClass = Modifier.Node::class.java

    val kindSetMethod = ComposeMethodLookup.findMethod(Modifier.Node::class.java, "getKindSet")

    val childMethod = ComposeMethodLookup.findMethod(Modifier.Node::class.java, "getChild")

    val coordinatorMethod = ComposeMethodLookup.findMethod(Modifier.Node::class.java, "getCoordinator")
}
