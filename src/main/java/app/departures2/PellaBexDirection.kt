/*
 * Holds one direction label and whether that direction is a terminus.
 */
package app.departures2

data class PellaBexDirection(val direction: String, val isTerminus: Boolean)
