/*
 * Declares a singleton visibility, inherited from its parent, shown as protected with a static
 * marker and delegating to protected.
 */
package app.milevex.visibility

import visibility.Visibilities
import visibility.Visibility

object ProtectedStaticVisibility : Visibility("protected_static", isInheritedFromParent = true) {
    override val internalDisplayName: String
        get() = "protected/*protected static*/"

    override val delegate: Visibility
        get() = Visibilities.Protected
}
