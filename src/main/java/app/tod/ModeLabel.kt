/*
 * Maps each BoardingMode value to its upper-case name string.
 */
package app.tod

fun BoardingMode.label(): String = when (this) {
    BoardingMode.PICKUP -> "PICKUP"
    BoardingMode.DROPOFF -> "DROPOFF"
    BoardingMode.ALL -> "ALL"
}
