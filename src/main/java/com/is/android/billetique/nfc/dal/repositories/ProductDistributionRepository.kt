/*
 * Wraps a remote pass service and turns its responses into app models, adding contract
 * descriptions and validity-zone translations looked up through UgapRepository. The passes Store
 * and getPasse share one pipeline. A remote error is returned unchanged. Otherwise the tariffs and
 * zones found in the response are resolved, and MediaContent items are built. requestBackup and
 * requestRecovery forward card operations, and getPasse and both request methods record a logger
 * event that is saved with the final Result. Conversion failures are caught and returned as
 * Result.Error instead of being thrown.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.datasources.ProductDistributionRemoteDataSource
import com.`is`.android.billetique.nfc.dal.models.SISPendingOperationResponse
import com.`is`.android.billetique.nfc.dal.models.toPendingOperation
import com.`is`.android.billetique.nfc.dal.models.passes.DeviceBackupOperation
import com.`is`.android.billetique.nfc.dal.models.productdistribution.PasseMediaContentResponse
import com.`is`.android.billetique.nfc.dal.models.productdistribution.RequestRecoveryResponse
import com.`is`.android.billetique.nfc.dal.models.productdistribution.SearchSupportResponse
import com.`is`.android.billetique.nfc.dal.models.productdistribution.toModel
import com.`is`.android.billetique.nfc.models.passes.MediaContent
import com.`is`.android.logger.models.ISLoggerEvent

class ProductDistributionRepository(
    private val remote: ProductDistributionRemoteDataSource,
    private val ugapRepository: UgapRepository,
    private val logger: VianavigoTicketingLogger,
) {

    /**
     * Collects every non-null contractTariff across all items, skipping items whose contracts are
     * null, and resolves each through the contractDescription store. associateWith calls the
     * lookup for every element, so a repeated tariff is fetched again and its last value is kept.
     * An empty list gives an empty map.
     */
    private suspend fun mapContractDescriptions(items: List<PasseMediaContentResponse>): Map<Int, Map<String, Description>> {
        return items
            .mapNotNull { it.contracts }
            .flatMap { contracts -> contracts.mapNotNull { it.contractTariff } }
            .associateWith { ugapRepository.contractDescription.get(it) }
    }

    /**
     * Same pattern for zones: the key is the raw zone string, translated under the field name
     * "contractValidityZones".
     */
    private suspend fun mapContractValidityZones(items: List<PasseMediaContentResponse>): Map<String, String> {
        return items
            .mapNotNull { it.contracts }
            .flatMap { contracts -> contracts.mapNotNull { it.contractValidityZones } }
            .associateWith { ugapRepository.fieldTranslation.get(Pair("contractValidityZones", it)) }
    }

    /**
     * The remote request ignores the key; only key.calypsoId reaches toModel, so keys that differ
     * only in other fields trigger the same remote call.
     */
    val passes: Store<PassesStoreKey, Result<List<MediaContent>>> = StoreBuilder.from(
        fetcher = Fetcher.of { key: PassesStoreKey ->
            val remoteResult = remote.getAllPasses()
            // Errors from the remote are passed through unchanged
            if (remoteResult is Result.Error) {
                remoteResult
            } else {
                try {
                    // Any non-Error result is treated as Success; the cast sits inside try, so a
                    // mismatch becomes a Result.Error.
                    val remoteData = (remoteResult as Result.Success<SearchSupportResponse>).data
                    // A null items list yields an empty pass list rather than a failure.
                    val items = remoteData.items ?: emptyList()
                    // Lookups run one after another, descriptions before zones; an exception from
                    // either lands in the catch below.
                    val descriptions = mapContractDescriptions(items)
                    val validityZones = mapContractValidityZones(items)
                    Result.Success(remoteData.toModel(key.calypsoId, descriptions, validityZones).items)
                } catch (e: Exception) {
                    Result.Error(e)
                }
            }
        },
    ).build()

    suspend fun getPasse(cardId: String, calypsoId: String, cardDump: CardDump? = null): Result<MediaContent> {
        val loggerEvent: ISLoggerEvent = logger.createTREvent("GetPasse", "Getting passe")
        loggerEvent.addData("payload", "cardId=$cardId, calypsoId=$calypsoId")

        val remoteResult = remote.getPasse(cardId, cardDump)
        val result: Result<MediaContent> = if (remoteResult is Result.Error) {
            remoteResult
        } else {
            try {
                val remoteData = (remoteResult as Result.Success<SearchSupportResponse>).data
                val items = remoteData.items ?: emptyList()
                val descriptions = mapContractDescriptions(items)
                val validityZones = mapContractValidityZones(items)
                // first throws when no pass has a matching serial; for example, passes A and B
                // with cardId C give a Result.Error through the catch.
                Result.Success(
                    remoteData.toModel(calypsoId, descriptions, validityZones).items
                        .first { it.mediaSerialNumber == cardId }
                )
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
        // Saved only after the result is settled, so both success and failure outcomes are logged.
        logger.save(loggerEvent, result)
        return result
    }

    suspend fun requestBackup(cardId: String, cardDump: CardDump?): Result<DeviceBackupOperation> {
        val loggerEvent: ISLoggerEvent = logger.createTREvent("RequestBackup", "Requesting backup")
        loggerEvent.addData("payload", "cardId=$cardId")
        val remoteResult = remote.requestBackup(cardId, cardDump)
        val result: Result<DeviceBackupOperation> = if (remoteResult is Result.Error) {
            remoteResult
        } else {
            try {
                val data = (remoteResult as Result.Success<SISPendingOperationResponse>).data
                // The cardId is attached to the converted pending operation to identify the card
                // being backed up.
                Result.Success(DeviceBackupOperation(data.toPendingOperation(), cardId))
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
        logger.save(loggerEvent, result)
        return result
    }

    suspend fun requestRecovery(
        cardId: String,
        targetCardId: String,
        cardDump: CardDump?
    ): Result<RequestRecoveryResponse> {
        val loggerEvent: ISLoggerEvent = logger.createTREvent("RequestRecovery", "Requesting recovery")
        loggerEvent.addData("payload", "cardId=$cardId, targetCardId=$targetCardId")
        // Unlike the other calls, the remote result is returned as is, with no conversion and no
        // catch.
        val result = remote.requestRecovery(
            cardId,
            targetCardId,
            cardDump
        )
        logger.save(loggerEvent, result)
        return result
    }
}
