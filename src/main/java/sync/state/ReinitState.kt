/*
 * Tracks a reinitialization as success and loading flags plus an optional failure status.
 */
package sync.state

data class ReinitState(
    val success: Boolean = false,
    val loading: Boolean = false,
    val error: SyncStatus? = null,
)
