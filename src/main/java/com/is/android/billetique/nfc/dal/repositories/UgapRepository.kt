/*
 * Wraps a UGAP data source with three Store5 caches and a local store of the last results. Reads
 * and card operations are passed on to the data source. Successful contract reads,
 * refundable-product lookups and offer writes are also saved to the local data source, so the
 * synchronous getters at the end return the last value saved for a support. Backup writes use the
 * same write call as writeOffer, but they are logged as an event and their response data is
 * dropped.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import android.content.Context
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.retrieve.pending.operations.params.RetrievePendingOperationsParameters
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.start.operation.card.params.RefundOperationParameters
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import app.locale2.LocaleHelper
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.datasources.UgapDataSource
import com.`is`.android.billetique.nfc.dal.datasources.UgapLocalDataSource
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.toModel
import com.`is`.android.billetique.nfc.dal.models.ugap.refund.toRefundableProducts
import com.`is`.android.billetique.nfc.models.contracts.SupportContent
import com.`is`.android.billetique.nfc.models.offers.StifTicketingOffer
import com.`is`.android.billetique.nfc.models.operations.PendingOperation
import com.`is`.android.billetique.nfc.models.refundable.RefundableProduct
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.supports.toSourceType

class UgapRepository(
    private val ugapDataSource: UgapDataSource,
    private val localDataSource: UgapLocalDataSource,
    private val context: Context,
    private val logger: VianavigoTicketingLogger
) {

    /**
     * Each key supplies the source type and offer type for the remote offer request, and the third
     * request argument is always null; the store returns the data source's Result as is, errors
     * included.
     */
    val offers: Store<OffersStoreKey, Result<List<StifTicketingOffer>>> = StoreBuilder.from(
        fetcher = Fetcher.of { key: OffersStoreKey ->
            ugapDataSource.getOffer(
                RetrieveRemoteOfferParameters(
                    key.sourceType,
                    key.offerType,
                    null
                )
            )
        }
    ).build()

    /**
     * Keyed by contract tariff; the fetcher goes through getContractDescription below, so the
     * store and a direct call give the same data.
     */
    val contractDescription: Store<Int, Map<String, Description>> = StoreBuilder.from(
        fetcher = Fetcher.of { contractTariff: Int ->
            getContractDescription(contractTariff)
        }
    ).build()

    /**
     * The key pair is (field, value); a null translation from the data source throws inside the
     * fetcher because of the non-null assertion, so no string is produced for that key.
     */
    val fieldTranslation: Store<Pair<String, String>, String> = StoreBuilder.from(
        fetcher = Fetcher.of { key: Pair<String, String> ->
            getFieldTranslation(key.first, key.second)!!
        }
    ).build()

    suspend fun setUp(): Result<Unit> = ugapDataSource.setUp()

    suspend fun getStatus(): Result<List<SupportInitStatus>> {
        // Status is requested for SIM, eSE, external card and HCE together, in one call.
        return ugapDataSource.getStatus(
            GetStatusParameters(
                sourceTypes = arrayListOf(
                    SourceType.SIM,
                    SourceType.ESE,
                    SourceType.EXTERNAL_CARD,
                    SourceType.HCE
                )
            )
        )
    }

    suspend fun getActiveSupport(): Result<TicketingSupportType> = ugapDataSource.getActiveApplet()

    suspend fun setActiveSupport(support: TicketingSupportType): Result<Unit> =
        ugapDataSource.setActiveApplet(SetAppletParameters(sourceType = support.toSourceType()))

    suspend fun getCardId(parameters: ReadParameters): String = ugapDataSource.getCardId(parameters)

    suspend fun initialize(): Result<List<SupportInitStatus>> =
        ugapDataSource.initialize(InitialisationParameters())

    suspend fun getInfo(refresh: Boolean = false): Result<Info> =
        ugapDataSource.getInfo(GetInfoParameters(), refresh)

    /**
     * The tries count is passed through unchanged; only a Success is saved, keyed by the requested
     * source type, so an error leaves the content saved earlier for that support in place for
     * getContent.
     */
    suspend fun getContract(parameters: ReadParameters, tries: Int = 0): Result<SupportContent> =
        ugapDataSource.getContract(parameters, tries).also {
            if (it is Result.Success) {
                localDataSource.saveContent(parameters.sourceType, it.data)
            }
        }

    suspend fun getRefundableProducts(parameters: RetrieveRefundableProductsParameters): Result<List<RefundableProduct>> {
        // An error is returned unchanged, and a success has its raw data mapped to
        // RefundableProduct models before it is saved.
        val result: Result<List<RefundableProduct>> = when (val response = ugapDataSource.getRefundableProducts(parameters)) {
            is Result.Error -> response
            is Result.Success -> Result.Success(response.data.toRefundableProducts())
        }
        return result.also {
            if (it is Result.Success) {
                // Saved under parameters.sourceType, which is what the
                // getRefundableProducts(SourceType) overload reads back.
                localDataSource.saveRefundableProducts(parameters.sourceType, it.data)
            }
        }
    }

    suspend fun getPendingOperation(parameters: RetrievePendingOperationsParameters): Result<PendingOperation> =
        ugapDataSource.getPendingOperation(parameters)

    suspend fun doRefund(parameters: RefundOperationParameters): Result<Unit> =
        ugapDataSource.doRefund(parameters)

    suspend fun getDump(parameters: ReadParameters): Result<CardDump> =
        ugapDataSource.getDump(parameters)

    suspend fun writeOffer(parameters: OperationParameters): Result<StifOperationDetails> {
        val result: Result<StifOperationDetails> = when (val response = ugapDataSource.writeOffer(parameters)) {
            is Result.Error -> response
            is Result.Success -> try {
                // The mapping uses the device's current locale language; any exception thrown
                // while mapping becomes a Result.Error, so the write is then reported as failed
                // and nothing is saved, even though the data source returned Success.
                val language = LocaleHelper.getCurrentLocale(context).language
                Result.Success(response.data.toModel(language))
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
        return result.also {
            if (it is Result.Success) {
                // Only successfully mapped details are saved; they become what
                // getLastOperationDetails returns.
                localDataSource.saveOperationDetails(it.data)
            }
        }
    }

    suspend fun backup(parameters: OperationParameters): Result<Unit> {
        // The event is created before the write. Its payload joins operationId, operationType,
        // sourceType and tag with single spaces, for example "42 LOAD HCE x".
        val event = logger.createTREvent("Write Backup", "Loading backup to support").apply {
            addData("payload", "${parameters.operationId} ${parameters.operationType} ${parameters.sourceType} ${parameters.tag}")
        }

        // The write response data is discarded, and unlike writeOffer nothing is saved locally.
        val result: Result<Unit> = when (val response = ugapDataSource.writeOffer(parameters)) {
            is Result.Error -> response
            is Result.Success -> Result.Success(Unit)
        }
        return result.also {
            // The event is saved with the outcome whether the write succeeded or failed.
            logger.save(event, it)
        }
    }

    /**
     * Sync always targets HCE with the fixed arguments "S" and OperationType.LOAD; no caller input
     * is used.
     */
    suspend fun syncHce(): Result<Unit> =
        ugapDataSource.syncHce(
            OperationParameters(
                SourceType.HCE,
                "S",
                OperationType.LOAD
            )
        )

    suspend fun setNotificationListener(): Result<Unit> = ugapDataSource.setNotificationListener()

    suspend fun getFieldTranslation(fieldToTranslate: String, valueToTranslate: String): String? =
        ugapDataSource.getFieldTranslation(fieldToTranslate, valueToTranslate)

    suspend fun getContractDescription(contractTariff: Int): Map<String, Description> =
        ugapDataSource.getContractDescription(contractTariff)

    // Local data

    fun getContent(support: SourceType): SupportContent? = localDataSource.getContent(support)

    /**
     * A synchronous overload that reads only local data: it returns the list last saved by the
     * suspend getRefundableProducts for that source, or null if none was saved.
     */
    fun getRefundableProducts(support: SourceType): List<RefundableProduct>? =
        localDataSource.getRefundableProducts(support)

    /**
     * Only writeOffer updates this value, and backup never does.
     */
    fun getLastOperationDetails(): StifOperationDetails? =
        localDataSource.lastOperationDetails
}
