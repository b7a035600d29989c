/*
 * Immutable description of a single line entry, with value-based equality, hashing and a readable
 * toString over all six fields.
 */
package app.transit6

class NorraLin(
    val id: String,
    val enabled: Boolean,
    val name: String?,
    val informationLink: String?,
    val operatorId: String?,
    val mode: String?
) {
    /**
     * Two instances are equal only when every field matches, including the nullable ones, where
     * two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NorraLin) return false

        if (id != other.id) return false
        if (enabled != other.enabled) return false
        if (name != other.name) return false
        if (informationLink != other.informationLink) return false
        if (operatorId != other.operatorId) return false
        if (mode != other.mode) return false

        return true
    }

    /**
     * Combines the fields in declaration order with the multiply-by-31 scheme, and null fields add
     * 0, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (informationLink?.hashCode() ?: 0)
        result = 31 * result + (operatorId?.hashCode() ?: 0)
        result = 31 * result + (mode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NorraLin(id=$id, enabled=$enabled, name=$name, informationLink=$informationLink, operatorId=$operatorId, mode=$mode)"
    }
}
