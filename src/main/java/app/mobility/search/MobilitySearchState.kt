/*
 * Holds one snapshot of a mobility search screen: an error, a loading flag and an optional item
 * list. Equality and hashing cover all three fields, so two snapshots with the same values compare
 * equal.
 */
package app.mobility.search

import model.MobilityItem

class MobilitySearchState internal constructor(
    val isError: Throwable? = null,
    val isLoading: Boolean = false,
    val items: List<MobilityItem>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobilitySearchState) return false
        if (isError != other.isError) return false
        if (isLoading != other.isLoading) return false
        return items == other.items
    }

    override fun hashCode(): Int {
        var result = isError?.hashCode() ?: 0
        result = 31 * result + isLoading.hashCode()
        // A null item list hashes as 0, which matches the null-safe comparison in equals.
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MobilitySearchState(" +
            "isError=$isError, " +
            "isLoading=$isLoading, " +
            "items=$items" +
            ")"
    }
}
