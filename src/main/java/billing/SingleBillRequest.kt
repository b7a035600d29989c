/*
 * Pairs a user id with a bill id as a value object; two requests are equal only when both strings
 * match, and hashCode combines both with multiplier 31.
 */
package billing

class SingleBillRequest(val userId: String, val billId : String){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleBillRequest) return false

        if (userId != other.userId) return false
        if (billId != other.billId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + billId.hashCode()
        return result
    }

    override fun toString(): String {
        return "SingleBillRequest(userId=$userId, billId=$billId)"
    }
}
