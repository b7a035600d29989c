/*
 * Declares one shared exception instance with no message and no cause.
 */
package io.kotest.core.test

object ExpectFailureException : Exception()
