/*
 * Declares a Kotlin object, one shared instance with no members.
 */
package app.metrics

object Singleton
