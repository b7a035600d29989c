/*
 * Contract for a suspending reset step that returns no outcome.
 */
package app.repository.contract

interface ResetAction {
    suspend fun reset()
}
