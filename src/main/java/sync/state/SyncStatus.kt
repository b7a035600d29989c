/*
 * Identifies which sync step a status refers to; each case carries an optional error message.
 */
package sync.state

sealed class SyncStatus {
    data class Sync(val error: String?) : SyncStatus()
    data class SendLost(val error: String?) : SyncStatus()
    data class GetStatus(val error: String?) : SyncStatus()
    data class Pending(val error: String?) : SyncStatus()
}
