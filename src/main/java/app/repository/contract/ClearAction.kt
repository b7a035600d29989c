/*
 * Contract for a suspending clear step that returns no outcome.
 */
package app.repository.contract

interface ClearAction {
    suspend fun clear()
}
