/*
 * Defines a singleton visibility shown as public with a package marker. It delegates to
 * Visibilities.Protected and ranks above private visibilities but below every other one.
 */
package app.milevex.visibility

import visibility.Visibilities
import visibility.Visibility

object PackageVisibility : Visibility("package", isInheritedFromParent = false) {
    override val internalDisplayName: String
        get() = "public/*package*/"

    override val delegate: Visibility
        get() = Visibilities.Protected

    // 0 for the same visibility, 1 when the other one is private, -1 otherwise
    override fun compareTo(visibility: Visibility): Int? {
        return when {
            // Reference equality is enough because the object is a singleton.
            this === visibility -> 0
            Visibilities.isPrivate(visibility) -> 1
            else -> -1
        }
    }
}
