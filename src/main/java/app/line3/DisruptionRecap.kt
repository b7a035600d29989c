/*
 * Summarises disruptions as an optional category and criticity plus current and future route
 * stops. The stops appear both as flat lists and as grouped DisruptionGroup lists. Equality and
 * hashing cover all six properties, and the list comparison depends on order, so the same stops in
 * a different order make a different recap.
 */
package app.line3

class DisruptionRecap(
    val category: String?,
    val criticity: String?,
    val currents: List<RouteStop>,
    val futures: List<RouteStop>,
    val groupedFutures: List<DisruptionGroup>,
    val groupedCurrents: List<DisruptionGroup>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisruptionRecap) return false

        if (category != other.category) return false
        if (criticity != other.criticity) return false
        if (currents != other.currents) return false
        if (futures != other.futures) return false
        if (groupedFutures != other.groupedFutures) return false
        if (groupedCurrents != other.groupedCurrents) return false

        return true
    }

    /**
     * Starts from 0 when category is null. With both strings null and all four lists empty, each
     * empty list adds a hash of 1: 0, 0, 1, 32, 993, giving 30784.
     */
    override fun hashCode(): Int {
        var result = category?.hashCode() ?: 0
        result = 31 * result + (criticity?.hashCode() ?: 0)
        result = 31 * result + currents.hashCode()
        result = 31 * result + futures.hashCode()
        result = 31 * result + groupedFutures.hashCode()
        result = 31 * result + groupedCurrents.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisruptionRecap(category=$category, criticity=$criticity, currents=$currents, futures=$futures, groupedFutures=$groupedFutures, groupedCurrents=$groupedCurrents)"
    }
}
