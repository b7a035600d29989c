/*
 * Declares NFC media operations: capability and key lookups, cached contract and status reads,
 * support activation and reset, and card operations addressed by an operationId. Calls that may
 * touch a card take a SupportType and a nullable Tag, so a caller can pass no Tag.
 */
package app.services.contracts

import android.nfc.Tag
import app.calypso.SupportContent
import app.mobility.support.SupportType
import com.calberio.core.utilities.result.Result
import app.mobility.status.SupportStatus
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions
import app.offer.Offer
import app.offer.OffersStoreKey
import app.pending.PendingOperation
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails as OperationResult
import org.mobilenativefoundation.store.store5.Store

/**
 * Repository interface for NFC Support operations.
 */
interface NfcSupportRepository {
    /**
     * These three are plain, non-suspend calls; getSupportContract returns a nullable
     * SupportContent instead of a Result, so no error detail is reported.
     */
    fun isSupported(): Boolean
    /**
     * Store keyed by a pair of strings whose output is a bare String, with no Result wrapper.
     */
    fun observeSecureKey(): Store<Pair<String, String>, String>
    fun getSupportContract(supportType: SupportType): SupportContent?

    fun observeStatusCodes(): Store<Int, Descriptions>

    /**
     * @param [refresh] whether to refresh the info
     */
    suspend fun getInfo(refresh: Boolean = false): Result<Info>
    suspend fun getNfcDevices(): Result<List<SupportStatus>>

    // Support content operations
    suspend fun clearSupportCache(): Result<Unit>
    /**
     * Returns a nullable String rather than a Result, unlike the calls around it.
     */
    suspend fun getSupportKey(supportType: SupportType): String?
    suspend fun fetchContractSnapshot(): Result<SupportContent>

    // Lifecycle
    suspend fun activateSupport(support: SupportType): Result<Unit>
    suspend fun resetSupport(): Result<Unit>

    suspend fun deactivateSupport(): Result<Unit>

    suspend fun readCardData(
        supportType: SupportType,
        tag: Tag?
    ): Result<PendingOperation>

    suspend fun cancelOperation(supportType: SupportType, operationId: String): Result<Unit>
    /**
     * Non-suspend and nullable; executeOperation returns the same OperationResult type inside a
     * Result.
     */
    fun getLastOperationResult(): OperationResult?
    suspend fun submitOperation(
        supportType: SupportType,
        operationId: String,
        tag: Tag?,
        operationType: OperationType
    ): Result<Unit>

    /**
     * Same parameters as submitOperation, differing only in return type: a Result wrapping
     * OperationResult instead of Unit.
     */
    suspend fun executeOperation(
        supportType: SupportType,
        operationId: String,
        tag: Tag?,
        operationType: OperationType
    ): Result<OperationResult>

    fun observeSupportedCards(): Store<OffersStoreKey, Result<List<Offer>>>

    suspend fun getPendingOperations(): Result<List<SupportStatus>>

    suspend fun readSerialNumber(supportType: SupportType, tag: Tag?): Result<String>

    /**
     * tries defaults to 0 and tag to null, so a caller can start with only a SupportType.
     */
    suspend fun fetchContractWithRetry(
        supportType: SupportType,
        tag: Tag? = null,
        tries: Int = 0
    ): Result<SupportContent>

}
