/*
 * Declares one suspending read of a Boolean flag.
 */
package app.preferences.contract

interface SuspendFlagSource {
    suspend fun fetchFlag(): Boolean
}
