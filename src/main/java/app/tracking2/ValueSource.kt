/*
 * Declares one read-only string value for implementers to expose.
 */
package app.tracking2

interface ValueSource {
    val value: String
}
