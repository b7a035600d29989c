/*
 * Adapts the UGAP data source to the NfcSupportRepository contract: most methods convert a
 * SupportType to its SourceType, build a parameters object and forward the call, returning the
 * data source's Result unchanged. Three Store5 stores sit in front of the data source: offers
 * (expiring 30 seconds after being written to memory), contract descriptions keyed by status code,
 * and field translations keyed by a field/value pair. executeOperation and fetchContractWithRetry
 * save their successful results into the SourceContentRegistry. getLastOperationResult and
 * getSupportContract only read that registry, so they reflect whatever those earlier calls last
 * stored.
 */
package ticketing3

import android.content.Context
import android.nfc.Tag
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.ServiceAction
import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters
import com.calberio.core.utilities.result.Result
import app.cardmap.toDescriptions
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions as LocalizedDescriptions
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.toModel
import app.mapping2.toOfferType
import app.mapping2.toOperationType
import app.mobility.support.SupportType
import app.calypso.SupportContent
import app.calypso.ContractEventsInfo
import app.cyririo.datasource.UgapDataSource
import app.cyririo.datasource.SourceContentRegistry
import app.offer.Offer
import app.offer.OffersStoreKey
import com.cysafen.sdk.ugap.retrieve.pending.operations.params.RetrievePendingOperationsParameters
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import app.locale2.LocaleHelper
import app.services.contracts.NfcSupportRepository
import nfc.reader.CardContentSerializer
import nfc.reader.EventLogger
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.start.operation.card.params.RefundOperationParameters
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.`is`.android.billetique.nfc.models.supports.toSourceType
import logging.Logger2
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails as OperationResult
import kotlin.time.Duration.Companion.seconds
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

/**
 * context is used only to read the current locale in executeOperation, and logger only to record
 * submitOperation.
 */
class DefaultUgapRepository (
    private val ugapDataSource: UgapDataSource,
    private val localDataSource: SourceContentRegistry,
    private val context: Context,
    private val logger: EventLogger
) : NfcSupportRepository {

    // Offers are kept in the memory cache for 30 seconds
    private val offers: Store<OffersStoreKey, Result<List<Offer>>> = StoreBuilder.from(
        Fetcher.of { key: OffersStoreKey ->
            ugapDataSource.getOffer(
                RetrieveRemoteOfferParameters(key.supportType.toSourceType(), key.offerType.toOfferType(), null)
            )
        }
    ).cachePolicy(MemoryPolicy.builder<OffersStoreKey, Result<List<Offer>>>().setExpireAfterWrite(30.seconds).build()).build()

    /**
     * Status codes are fetched from the data source and converted with toDescriptions; unlike
     * offers, no memory policy or expiry is configured here.
     */
    private val contractDescriptions: Store<Int, LocalizedDescriptions> = StoreBuilder.from(
        Fetcher.of { status: Int ->
            ugapDataSource.getContractDescription(status).toDescriptions()
        }
    ).build()

    /**
     * The key's first element is the field name and the second is the value to translate; if
     * translateField returns null, the !! makes the fetch fail with a NullPointerException.
     */
    private val fieldTranslations: Store<Pair<String, String>, String> = StoreBuilder.from(
        Fetcher.of { fields: Pair<String, String> ->
            translateField(fields.first, fields.second)!!
        }
    ).build()

    override suspend fun getNfcDevices() = ugapDataSource.initialize(InitialisationParameters())

    /**
     * Status is requested for the four source types SIM, ESE, EXTERNAL_CARD and HCE together, in
     * that list order.
     */
    override suspend fun getPendingOperations() = ugapDataSource.getStatus(
        GetStatusParameters(arrayListOf(SourceType.SIM, SourceType.ESE, SourceType.EXTERNAL_CARD, SourceType.HCE)))


    override fun observeSupportedCards(): Store<OffersStoreKey, Result<List<Offer>>> {
        return offers
    }

    /**
     * Reads a full card dump and returns it as a string; the returned value is the whole
     * serialized dump, not a separately extracted field.
     */
    override suspend fun readSerialNumber(supportType: SupportType, tag: Tag?): Result<String> {
        val result = ugapDataSource.getDump(ReadParameters(
            sourceType = supportType.toSourceType(),
            tag = tag
        ))
        // A failed dump is returned as is, so callers see the data source's own error.
        if (result is Result.Error) {
            return result
        }
        return Result.Success(CardContentSerializer.serialize((result as Result.Success<CardDump>).data))
    }

    /**
     * Writes the offer and then maps the returned OperationDetails into the app model using the
     * current locale's language, for example "fr" for a French locale.
     */
    override suspend fun executeOperation(supportType: SupportType, operationId: String, tag: Tag?, operationType: OperationType): Result<OperationResult> {
        val writeResult = ugapDataSource.writeOffer(OperationParameters(supportType.toSourceType(), operationId, tag, operationType.toOperationType()))
        val result: Result<OperationResult> = if (writeResult is Result.Error) {
            writeResult
        } else {
            // Any exception thrown while mapping is logged and turned into Result.Error instead of
            // propagating to the caller.
            try {
                val details = (writeResult as Result.Success<OperationDetails>).data
                val language = LocaleHelper.getCurrentLocale(context).language
                Result.Success(details.toModel(language))
            } catch (e: Exception) {
                Logger2.error(e)
                Result.Error(e)
            }
        }
        // Only a fully mapped success is stored, so a successful write whose mapping throws leaves
        // the previously stored details in place.
        if (result is Result.Success) {
            localDataSource.setOperationDetails(result.data)
        }
        return result
    }

    /**
     * Exposes the store itself, so callers choose how to read it and share its cache with other
     * callers.
     */
    override fun observeStatusCodes(): Store<Int, LocalizedDescriptions> {
        return contractDescriptions
    }

    override fun observeSecureKey(): Store<Pair<String, String>, String> {
        return fieldTranslations
    }

    /**
     * refresh is forwarded to the data source. Its Info (the header injector reads its
     * registrationId) and errors are returned unchanged.
     */
    override suspend fun getInfo(refresh: Boolean): Result<Info> = ugapDataSource.getInfo(GetInfoParameters(), refresh)

    override suspend fun activateSupport(support: SupportType) = ugapDataSource.setActiveApplet(SetAppletParameters(support.toSourceType()))

    /**
     * Deactivation is sent as an HCE sync with operation id "S" and ServiceAction.LOAD, not as an
     * applet change.
     */
    override suspend fun deactivateSupport() = ugapDataSource.syncHce(OperationParameters(SourceType.HCE, "S", ServiceAction.LOAD))

    override suspend fun readCardData(supportType: SupportType, tag: Tag?) = ugapDataSource.getPendingOperation(
        RetrievePendingOperationsParameters(
        sourceType = supportType.toSourceType(),
        tag = tag
    ))

    /**
     * Returns success without calling the data source; the content has an empty string and three
     * empty event lists.
     */
    override suspend fun fetchContractSnapshot(): Result<SupportContent> {
        return Result.Success(SupportContent("", ContractEventsInfo(emptyList(), emptyList(), emptyList())))
    }

    override suspend fun resetSupport() = ugapDataSource.setUp()

    override suspend fun clearSupportCache() = ugapDataSource.setNotificationListener()

    override suspend fun getSupportKey(supportType: SupportType) = ugapDataSource.getCardIdFromCard(ReadParameters(supportType.toSourceType()))

    /**
     * Performs the same write as executeOperation but discards the returned details and does not
     * update the registry; the write is recorded through the event logger instead.
     */
    override suspend fun submitOperation(supportType: SupportType, operationId: String, tag: Tag?, operationType: OperationType): Result<Unit> {
        val params = OperationParameters(
            sourceType = supportType.toSourceType(),
            operationId = operationId,
            tag = tag,
            operationType = operationType.toOperationType()
        )
        val loggerEvent = logger.createLogEvent("Write Backup", "Loading backup to support")
        // The payload joins operation id, operation type, source type and tag with spaces; a null
        // tag appears as "null".
        loggerEvent.addData("payload", "${params.operationId} ${params.operationType} ${params.sourceType} ${params.tag}")
        val writeResult = ugapDataSource.writeOffer(params)
        val result: Result<Unit> = if (writeResult is Result.Error) {
            writeResult
        } else {
            Result.Success(Unit)
        }
        // The log event is saved for both success and error, so every attempt is recorded.
        logger.saveResult(loggerEvent, result)
        return result
    }

    /**
     * tries is passed straight to the data source, which handles the repeated attempts.
     */
    override suspend fun fetchContractWithRetry(supportType: SupportType, tag: Tag?, tries: Int): Result<SupportContent> {
        val result = ugapDataSource.getContract(
            ReadParameters(
                supportType.toSourceType(),
                tag
            ), tries
        )
        // A success is stored per source type so getSupportContract can return it later without
        // reading the card again; an error leaves any earlier stored content untouched.
        if (result is Result.Success) {
            localDataSource.putContent(support = supportType.toSourceType(), content = result.data)
        }
        return result
    }

    override fun isSupported(): Boolean = ugapDataSource.isSetUp()

    /**
     * Cancelling is carried out as a refund of the given operation on that support.
     */
    override suspend fun cancelOperation(supportType: SupportType, operationId: String): Result<Unit> =
            ugapDataSource.refund(RefundOperationParameters(supportType.toSourceType(), operationId))

    /**
     * Returns what the registry currently holds, which executeOperation last set after a
     * successful write and mapping.
     */
    override fun getLastOperationResult(): OperationResult? = localDataSource.getOperationDetails()

    override fun getSupportContract(supportType: SupportType): SupportContent? = localDataSource.getContent(supportType.toSourceType())

    /**
     * Also used by the fieldTranslations fetcher; a null result is passed through here but makes
     * that store's fetch fail.
     */
    suspend fun translateField(fieldToTranslate: String, valueToTranslate: String): String? {
        return ugapDataSource.getFieldTranslation(fieldToTranslate, valueToTranslate)
    }
}
