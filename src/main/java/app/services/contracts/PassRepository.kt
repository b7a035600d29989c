package app.services.contracts

import com.calberio.core.utilities.result.Result
import app.pending.PendingOperation
import app.card.model.DeviceBackupOperation
import app.card.model.MediaContent
import app.card.model.PassesStoreKey
import org.mobilenativefoundation.store.store5.Store

interface PassRepository {
    fun observePasses(): Store<PassesStoreKey, Result<List<MediaContent>>>

    /**
     * cardDump defaults to null and useSdkContracts to true, so both can be omitted. transferPass
     * and getPassActivation take a null dump too (no card read).
     */
    suspend fun getPasse(
        cardId: String,
        deviceCalypsoId: String?,
        watchCalypsoId: String?,
        cardDump: String? = null,
        useSdkContracts: Boolean = true
    ): Result<MediaContent>

    suspend fun transferPass(
        cardId: String,
        targetCardId: String,
        cardDump: String?,
    ): Result<PendingOperation.Pending>

    suspend fun getPassActivation(cardId: String, cardDump: String?): Result<DeviceBackupOperation>
}
