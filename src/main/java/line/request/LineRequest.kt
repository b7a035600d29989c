/*
 * Mutable request keyed by a line id and an optional directions flag, with hand-written equality,
 * hashing and string forms over both fields.
 */
package line.request

class LineRequest {
    /**
     * Reading this before it is assigned throws, and equals, hashCode and toString all read it.
     */
    lateinit var lineId: String
    var withDirections: Boolean? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LineRequest) return false

        if (lineId != other.lineId) return false
        if (withDirections != other.withDirections) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lineId.hashCode()
        // A null flag adds 0 to the hash.
        result = 31 * result + (withDirections?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LineRequest(lineId=$lineId, withDirections=$withDirections)"
    }
}
