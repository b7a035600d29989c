/*
 * A plain string value; toString returns only the raw string.
 */
package values

data class StringValue(override val value: String) : Value {
    override fun toString(): String = value
}
