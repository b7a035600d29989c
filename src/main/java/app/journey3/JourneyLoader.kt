/*
 * Declares a single suspending load step, with no arguments or result.
 */
package app.journey3

interface JourneyLoader {
    suspend fun load()
}
