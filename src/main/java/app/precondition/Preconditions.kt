/*
 * Both helpers always throw, passing the message through even when null.
 */
package app.precondition

fun invalidArgument(message: String?) {
	throw IllegalArgumentException(message)
}

fun illegalState(message: String?) {
	throw IllegalStateException(message)
}
