/*
 * Holds a title and a time string describing one upcoming departure.
 */
package widget

data class NextDepartureItem(
    val title: String,
    val time: String,
)
