/*
 * Anything implementing this exposes its content as a single string.
 */
package values

interface Value {
    val value: String
}
