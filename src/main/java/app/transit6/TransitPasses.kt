/*
 * Pair of optional line-set trees, one for public transit and one named msp, compared by value.
 */
package app.transit6

class TransitPasses(
    val publicTransit: NorraLinSet?,
    val msp: NorraLinSet?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransitPasses) return false

        if (publicTransit != other.publicTransit) return false
        if (msp != other.msp) return false

        return true
    }

    /**
     * A null set contributes 0, so when both are null the hash is 0.
     */
    override fun hashCode(): Int {
        var result = publicTransit?.hashCode() ?: 0
        result = 31 * result + (msp?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TransitPasses(publicTransit=$publicTransit, msp=$msp)"
    }
}
