/*
 * Sealed state whose Unavailable variant throws NullPointerException whenever title or description
 * is read.
 */
package app.departures

sealed interface DepartureState {
    class Unavailable : DepartureState {
        val title: String
            get() = throw NullPointerException()
        val description: String
            get() = throw NullPointerException()
    }
}
