/*
 * Turns a hex color string into its ARGB value as a non-negative Long.
 */
package app.core.util


fun String.hexColorToLong(): Long {
    // The mask removes sign extension, so opaque red 0xFFFF0000 becomes 4294901760 rather than a
    // negative number.
    return parseHexColor().toLong() and 0xFFFFFFFFL
}
