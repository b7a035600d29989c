/*
 * Bundles a user id with an optional contract id and optional from and to strings as a value
 * object whose equality covers all four.
 */
package billing

class BillStoreRequest(
        val userId: String,
        val contractId: Int?,
        val from: String?,
        val to: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillStoreRequest) return false

        if (userId != other.userId) return false
        if (contractId != other.contractId) return false
        if (from != other.from) return false
        if (to != other.to) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        // Each nullable field adds 0 when null, so a null contractId hashes like contractId 0, yet
        // equals still tells them apart.
        result = 31 * result + (contractId ?: 0)
        result = 31 * result + (from?.hashCode() ?: 0)
        result = 31 * result + (to?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BillStoreRequest(userId=$userId, contractId=$contractId, from=$from, to=$to)"
    }
}
