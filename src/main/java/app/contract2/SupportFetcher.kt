/*
 * A suspending contract with one fetch call that returns a String.
 */
package app.contract2

interface SupportFetcher {
    suspend fun fetch() : String
}
