/*
 * Pairs a type string with a value string, with value equality and hashing over both.
 */
package app.line3

class Code(val type: String, val value: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Code) return false

        if (type != other.type) return false
        if (value != other.value) return false

        return true
    }

    /**
     * The hash is 31 * type.hashCode() + value.hashCode(), so swapping type and value usually
     * changes it.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "Code(type=$type, value=$value)"
    }
}
