/*
 * Describes one file by its name and url.
 */
package app.line3

data class LineFile(val name: String, val url: String)
