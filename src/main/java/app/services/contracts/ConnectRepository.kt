/*
 * Declares account-level calls tied to a connect identifier. One-shot suspend calls return a
 * Result, while plain functions hand out Store instances keyed by a request type, through which
 * callers read values. Most suspend calls take connectId as their first argument. File downloads
 * share one shape, and a Flow and setter pair track which card documents are downloaded.
 */
package app.services.contracts

import app.core.result.Event
import app.journey6.Journey
import app.journey6.SingleJourneyStoreKey
import app.mobility.support.MobilityAccountSupport
import app.payment.SoldeNix
import app.payment.SepaSignData
import billing.Bill
import billing.BillStoreRequest
import billing.SingleBillRequest
import card.CardLinkStatus
import charges.Charges
import charges.ChargesRequest
import com.calberio.core.utilities.result.Result
import contract.nl.ConsentDuration
import contract.nl.LanriNorContract
import documents.DocumentRequest
import kotlinx.coroutines.flow.Flow
import nl.zennenex.consumption.NlPreferencesConsumption
import communication.CommunicationType
import app.notification.model.NotificationGroup
import communication.PrefsNotification
import app.peltaro.RaldaRia
import app.peltaro.RaldaRiaRequest
import java.io.File
import org.mobilenativefoundation.store.store5.Store

interface ConnectRepository {
    suspend fun cancelContract(contractId: Int): Result<Unit>
    suspend fun updateConsent(connectId: String, consentDuration: ConsentDuration, contractId: String): Result<Unit>

    /**
     * Returns Unit rather than a Result, so a caller gets no failure value back from this call.
     */
    suspend fun syncData()
    /**
     * The four downloads share one shape: saveLocation and fileName together name the output, and
     * the Result carries the written File.
     */
    suspend fun downloadBill(connectId: String, billId: String, saveLocation: File, fileName: String): Result<File>
    suspend fun downloadProof(connectId: String, proofId: String, saveLocation: File, fileName: String): Result<File>
    suspend fun downloadSoldeNixDocument(connectId: String, soldeNixId: String, saveLocation: File, fileName: String): Result<File>
    suspend fun downloadContractDocument(connectId: String, contractId: String, saveLocation: File, fileName: String): Result<File>
    /**
     * soldeNixId is Int here but String in downloadSoldeNixDocument.
     */
    suspend fun deleteSoldeNix(connectId: String, soldeNixId: Int): Result<Unit>
    /**
     * Store accessors are not suspend; each hands out a Store keyed by the type in its first type
     * argument, and reads go through that Store.
     */
    fun getTransactionHistory(): Store<RaldaRiaRequest, Result<List<RaldaRia>>>
    fun getTicketTypes(): Store<SingleBillRequest, Result<Bill>>
    suspend fun getConsentAndDataRetention(connectId: String, contractId: String): Result<ConsentDuration>
    fun getCardInfo(): Store<String, Result<NlPreferencesConsumption>>
    fun getContractDetails(): Store<SingleJourneyStoreKey, Result<Journey>>
    /**
     * Uses the same ChargesRequest key type as getBillDetails but yields a list of Journey rather
     * than Charges.
     */
    fun getInvoices(): Store<ChargesRequest, Result<List<Journey>>>
    fun getBillDetails(): Store<ChargesRequest, Result<Charges>>
    suspend fun getContractCard(connectId: String, contractId: Int, cardId: String): Result<LanriNorContract>
    fun getContractTypes(): Store<BillStoreRequest, Result<List<Bill>>>
    fun getCardCategories(): Store<Unit, Result<List<MobilityAccountSupport>>>
    suspend fun getCardStatus(connectId: String, cardId: String): Result<CardLinkStatus>
    fun getAccounts(): Store<String, Result<List<SoldeNix>>>
    fun getNotificationGroups(): Store<String, Result<List<PrefsNotification>>>
    suspend fun updateNotificationChannels(
        connectId: String,
        notificationGroup: List<NotificationGroup>,
        channels: List<CommunicationType>,
    ): Result<Unit>

    /**
     * alertValue is nullable while isAlertActive is not, so the flag can be sent without a value.
     */
    suspend fun updateContractAlert(
        connectId: String,
        contractId: Int,
        isAlertActive: Boolean,
        alertValue: Int?,
    ): Result<Unit>

    /**
     * Returns SepaSignData rather than Unit, so the caller gets data back from adding the account.
     */
    suspend fun addBankAccount(
        connectId: String,
        name: String,
        iban: String,
    ): Result<SepaSignData>

    /** Observes card documents together with their downloaded flag */
    fun observeCardState(): Flow<Event<Pair<DocumentRequest, Boolean>>>

    /** Marks whether a card document has been downloaded */
    fun markDocumentDownloaded(document: DocumentRequest, downloaded: Boolean)

    /** Sends the given card dump */
    suspend fun sendCardDump(cardDump: String): Result<Unit>
}
