package app.milevex.visibility

import visibility.Visibilities
import visibility.Visibility

/**
 * Can be inherited from a parent, unlike PackageVisibility.
 */
object ProtectedAndPackageVisibility : Visibility("protected_and_package", isInheritedFromParent = true) {
    override val internalDisplayName: String
        get() = "protected/*protected and package*/"

    override val delegate: Visibility
        get() = Visibilities.Protected

    // null when the two cannot be compared, 1 when the other one is private, -1 otherwise
    override fun compareTo(visibility: Visibility): Int? {
        return when {
            this == visibility -> 0
            // Checked before the private test, so internal yields null (not comparable) rather
            // than -1.
            visibility === Visibilities.Internal -> null
            Visibilities.isPrivate(visibility) -> 1
            else -> -1
        }
    }
}
