/*
 * Fetches passes from the product distribution remote data source and fills in their contracts'
 * descriptions and validity zones, looked up through the NFC support repository. It can also add a
 * contract snapshot read from the support. observePasses and getPasse both convert through
 * toPasses. transferPass and getPassActivation turn the back-end's operation id and type names
 * into a pending operation through toPending. Errors from the remote source are returned
 * unchanged, and exceptions raised during conversion become Result.Error.
 */
package ticketing3

import app.calypso.SupportContent
import app.card.model.DeviceBackupOperation
import app.card.model.MediaContent
import app.card.model.PassesStoreKey
import app.companion.WatchCompanionSession
import app.contracts.PasseMediaContentResponse
import app.contracts.SearchSupportResponse
import app.contracts.toDomain
import app.cyririo.datasource.ProductDistributionRemoteDataSource
import app.pending.PendingOperation
import app.pending.createPendingOperation
import app.services.contracts.ConnectRepository
import app.services.contracts.NfcSupportRepository
import app.services.contracts.PassRepository
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.`is`.android.billetique.nfc.dal.models.ugap.pending.toPendingType
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions
import nfc.reader.EventLogger
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * The passes (media contents) of the product distribution back-end, with their contracts'
 * descriptions and validity zones read from the NFC support, and the backup and recovery calls.
 */
class DefaultProductDistributionRepository(
    private val productDistributionRemoteDataSource: ProductDistributionRemoteDataSource,
    private val nfcReaderRepository: NfcSupportRepository,
    private val connectRepository: ConnectRepository,
    private val ticketingLogger: EventLogger,
    private val watchCompanionDataSourceSession: WatchCompanionSession
) : PassRepository {

    /**
     * The fetcher returns a Result instead of throwing, so a remote error is stored like a
     * success. getAllPasses ignores the key; the key's ids and useSdkContracts only steer the
     * conversion.
     */
    private val passes: Store<PassesStoreKey, Result<List<MediaContent>>> = StoreBuilder.from(
        Fetcher.of { key: PassesStoreKey ->
            when (val remote = productDistributionRemoteDataSource.getAllPasses()) {
                is Result.Error -> remote
                is Result.Success -> toPasses(remote.data, key.deviceCalypsoId, key.watchCalypsoId, key.useSdkContracts)
            }
        }
    ).build()

    /**
     * Returns the same Store instance on every call, so every caller shares its entries.
     */
    override fun observePasses(): Store<PassesStoreKey, Result<List<MediaContent>>> = passes

    /** The pass whose serial number is the card id; an error when the back-end lists none. */
    override suspend fun getPasse(
        cardId: String,
        deviceCalypsoId: String?,
        watchCalypsoId: String?,
        cardDump: String?,
        useSdkContracts: Boolean
    ): Result<MediaContent> =
        when (val remote = productDistributionRemoteDataSource.getPasse(cardId, cardDump)) {
            is Result.Error -> remote
            is Result.Success -> when (val passes = toPasses(remote.data, deviceCalypsoId, watchCalypsoId, useSdkContracts)) {
                is Result.Success -> passes.data.firstOrNull { it.mediaSerialNumber == cardId }
                    ?.let { Result.Success(it) }
                    ?: Result.Error(NoSuchElementException("No pass $cardId"))
                is Result.Error -> passes
            }
        }

    /** Asks the back-end to recover the card's contracts onto the target card: the write to do next. */
    override suspend fun transferPass(
        cardId: String,
        targetCardId: String,
        cardDump: String?,
    ): Result<PendingOperation.Pending> =
        when (val remote = productDistributionRemoteDataSource.requestRecovery(cardId, targetCardId, cardDump)) {
            is Result.Error -> remote
            is Result.Success -> remote.data.let { toPending(it.operationId, it.pendingOperationTypes) }
        }

    /** Asks the back-end to back the card up: the operation that activates the backup on it. */
    override suspend fun getPassActivation(cardId: String, cardDump: String?): Result<DeviceBackupOperation> =
        when (val remote = productDistributionRemoteDataSource.requestBackup(cardId, cardDump)) {
            is Result.Error -> remote
            is Result.Success -> when (val pending = toPending(remote.data.operationId, remote.data.pendingOperationTypes)) {
                is Result.Success -> Result.Success(DeviceBackupOperation(pending.data, cardId))
                is Result.Error -> pending
            }
        }

    /**
     * Type names are mapped with toPendingType first, and a null list stays null. Any result of
     * createPendingOperation other than Pending becomes an IllegalStateException error, so callers
     * only ever receive a Pending on success.
     */
    private fun toPending(operationId: String?, types: List<String>?): Result<PendingOperation.Pending> =
        when (val operation = createPendingOperation(operationId, types?.map { it.toPendingType() })) {
            is PendingOperation.Pending -> Result.Success(operation)
            else -> Result.Error(IllegalStateException("No pending operation"))
        }

    private suspend fun toPasses(
        response: SearchSupportResponse,
        deviceCalypsoId: String?,
        watchCalypsoId: String?,
        useSdkContracts: Boolean
    ): Result<List<MediaContent>> = try {
        // Null items count as an empty list, so both lookups return empty maps rather than
        // failing.
        val items = response.items.orEmpty()
        // Read only when useSdkContracts is set. A failed snapshot read becomes null through
        // getOrNull, the same as not asking, so it does not fail the conversion; a successful one
        // is wrapped in a one-element list.
        val sdkContracts: List<SupportContent>? =
            if (useSdkContracts) nfcReaderRepository.fetchContractSnapshot().getOrNull()?.let { listOf(it) } else null
        Result.Success(
            response.toDomain(deviceCalypsoId, watchCalypsoId, descriptions(items), validityZones(items), sdkContracts).items
        )
    } catch (e: Exception) {
        Result.Error(e)
    }

    /**
     * Collects the tariffs of every item's contracts, dropping nulls and duplicates, so each
     * tariff is looked up once: tariffs 5, 5, null and 7 lead to lookups for 5 and 7 only. The
     * lookups run one after another.
     */
    private suspend fun descriptions(items: List<PasseMediaContentResponse>): Map<Int, Descriptions> =
        items.flatMap { it.contracts.orEmpty() }.mapNotNull { it.contractTariff }.distinct()
            .associateWith { nfcReaderRepository.observeStatusCodes().get(it) }

    /**
     * Works like descriptions, but each distinct zone string is looked up under a pair whose first
     * part is the fixed name "contractValidityZones".
     */
    private suspend fun validityZones(items: List<PasseMediaContentResponse>): Map<String, String> =
        items.flatMap { it.contracts.orEmpty() }.mapNotNull { it.contractValidityZones }.distinct()
            .associateWith { nfcReaderRepository.observeSecureKey().get(Pair("contractValidityZones", it)) }
}
