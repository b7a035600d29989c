/*
 * Groups the user, OAuth and base addresses; compared by value as a data class.
 */
package app.di17

data class EndPoint(
    val user: String,
    val oauth: String,
    val base: String
)
