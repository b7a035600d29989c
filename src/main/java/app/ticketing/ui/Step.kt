/*
 * Holds one stepper step's description text and its icon as an Int.
 */
package app.ticketing.ui

data class Step(
    val description: String,
    val icon: Int
)
