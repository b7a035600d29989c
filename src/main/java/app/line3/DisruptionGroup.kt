/*
 * Groups route stops under an optional label and StopType, with value equality over all three
 * properties. Every constructor argument has a default, so DisruptionGroup() yields a null label,
 * a null type and an empty list.
 */
package app.line3

class DisruptionGroup(
    val label: String? = null,
    val disruptionLinks: List<RouteStop> = emptyList(),
    val type: StopType? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisruptionGroup) return false

        if (label != other.label) return false
        if (disruptionLinks != other.disruptionLinks) return false
        if (type != other.type) return false

        return true
    }

    /**
     * A null label or type contributes 0.
     */
    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + disruptionLinks.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DisruptionGroup(label=$label, disruptionLinks=$disruptionLinks, type=$type)"
    }
}
