/*
 * Pairs a pending operation with a Calypso ID; Gson maps each field to the given JSON name.
 */
package app.card.model

import app.pending.PendingOperation
import com.google.gson.annotations.SerializedName

data class DeviceBackupOperation(
    @SerializedName("pendingOperation") val pendingOperation: PendingOperation.Pending,
    @SerializedName("calypsoId") val calypsoId: String
)
