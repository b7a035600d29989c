/*
 * True only when both values are non-null and the receiver is strictly larger.
 */
package app.util

fun Int?.isGreaterThan(other: Int?): Boolean = this != null && other != null && this > other
