/*
 * Throwable whose nullable message property overrides the base one and is passed through to it.
 */
package app.ticketing.error

class ApiException2(override val message: String?) : Throwable(message)
