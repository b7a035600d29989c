/*
 * Builds two screen lists from use-case flows, bills grouped into a month timeline and travel
 * proofs grouped by year, and keeps per-document download and "consulted" flags on them. loadBills
 * reads the first contract to bound the timeline and to learn whether it is cancelled, then fills
 * month placeholders with real bill months. Download state changes in two ways: the downloadBill
 * and downloadProof poll loops call hasDocument each second, and the downloadStatusFlow collector
 * in init clears the downloading flag and sets isAlreadyDownloaded. Consulted months and proofs
 * are saved in SharedPreferences and reapplied when lists are rebuilt.
 */
package app.bills.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.core.result.Event
import app.lifecycle.collectIn
import logging.Logger2 as Logger
import app.welsaren.GetWelsaRenUseCase
import app.util.capitalizeFirst
import app.util.formatWithPattern as format
import app.util.parseDateFormat
import app.util.onEachData
import app.util.onEachNotLoading
import app.util.onError
import app.util.onLoading
import documents.DocumentType
import billing.Bill
import billing.BillStatus2
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import org.mobilenativefoundation.store.store5.StoreReadResponse
import com.`is`.android.billetique.nfc.ticketing.nl.bills.NlBillDocumentManager
import contract.nl.SubscriptionStatus
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.peltaro.RaldaRia
import java.time.Month
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale
import kotlin.time.Duration.Companion.seconds

/**
 * The constructor context is not stored as a field, but both download-check lambdas capture it and
 * pass it to hasDocument on every call.
 */
class NlBillsViewModel(
    private val getBills: GetNlBillsUseCase,
    private val getTravelProofs: GetReceiptsUseCase,
    private val downloadDocumentUseCase: NlBillDocumentManager,
    private val getNlContracts: GetWelsaRenUseCase,
    private val sharedPreferences: SharedPreferences,
    val sdkTagManager: FeedbackTracker,
    context: Context
) : ViewModel() {

    /**
     * Checks for a stored document by invoice reference and the billing period's two-digit month and
     * four-digit year.
     */
    private val isBillDownloadable: (bill: Bill) -> Boolean = {
        downloadDocumentUseCase.hasDocument(
            context,
            it.invoiceReference,
            DocumentType.BILL,
            it.billingPeriod.date.format("MM"),
            it.billingPeriod.date.format("yyyy"),
        )
    }

    /**
     * The proof period is a "MM/yyyy" string, parsed once for the month and once for the year, so
     * "03/2024" gives "03" and "2024".
     */
    private val isProofDownloadable: (receipt: RaldaRia) -> Boolean = {
        downloadDocumentUseCase.hasDocument(
            context,
            it.id,
            DocumentType.PROOF,
            it.period.parseDateFormat("MM/yyyy").format("MM"),
            it.period.parseDateFormat("MM/yyyy").format("yyyy"),
        )
    }

    /**
     * Shared by loadBills and loadTravelProofs, so whichever flow posts last decides the value.
     */
    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableBills = MutableLiveData<List<BillListItem>>()
    val bills: LiveData<List<BillListItem>> = mutableBills

    private val mutableProofs = MutableLiveData<List<ReceiptListItem>>()
    val proofs: LiveData<List<ReceiptListItem>> = mutableProofs

    /**
     * Carries only the Boolean from each download status event, wrapped in Event.
     */
    private val mutableDownloadStatus = MutableLiveData<Event<Boolean>>()
    val downloadStatus: LiveData<Event<Boolean>> = mutableDownloadStatus
    /**
     * Nothing in this class reads mode except getMode, so changing it has no effect on the lists
     * here.
     */
    private var mode = DocumentType.BILL

    init {
        // Events whose peeked content is null are dropped by mapNotNull, and events whose
        // pair.first is null are ignored. For the rest, pair.second is the value that becomes
        // isAlreadyDownloaded.
        downloadDocumentUseCase.downloadStatusFlow.mapNotNull { it.peekContent() }.collectIn(viewModelScope) { pair ->
            pair.first?.let { downloadStatus ->
                mutableDownloadStatus.postValue(Event(pair.second))
                // Only BILL goes to the bill list. Every other document type is handled as a
                // proof.
                if (downloadStatus.documentType == DocumentType.BILL) {
                    // Rebuilds the month key the way loadBills does, so year "2024" and month "3"
                    // become YearMonth 2024-03, whose toString "2024-03" matches periodReference.
                    // toInt throws on non-numeric fields. The setValue inside runs first, so the
                    // map below reads the updated list.
                    updateBillDownloading(
                        YearMonth.of(downloadStatus.year.toInt(), downloadStatus.month.toInt()).toString(),
                        downloadStatus.id,
                        false
                    )
                    // Only the month that holds the invoice reference is copied. Other items keep
                    // their references unchanged. A null list posts an empty one.
                    mutableBills.postValue(
                        mutableBills.value?.map { item ->
                            if (item is BillListItem.BillsOfMonthItem) {
                                if (item.billsByType.flatMap { it.bills }
                                        .map { it.invoiceReference }
                                        .contains(downloadStatus.id)
                                ) {
                                    item.copy(
                                        billsByType = item.billsByType
                                            .map { contractGroup ->
                                                contractGroup.copy(
                                                    bills = contractGroup.bills
                                                        .map {
                                                            if (it.invoiceReference == downloadStatus.id) {
                                                                it.copy(isAlreadyDownloaded = pair.second)
                                                            } else {
                                                                it
                                                            }
                                                        },
                                                )
                                            },
                                    )
                                } else {
                                    item
                                }
                            } else {
                                item
                            }
                        }.orEmpty(),
                    )
                } else {
                    // Same two steps as the bill branch: clear the downloading flag synchronously,
                    // then post the list with isAlreadyDownloaded applied to the matching proof.
                    updateProofDownloading(downloadStatus.id, isDownloading = false)
                    mutableProofs.postValue(
                        mutableProofs.value?.map { proof ->
                            if (proof is ReceiptListItem.ReceiptItem && proof.id == downloadStatus.id) {
                                proof.copy(isAlreadyDownloaded = pair.second)
                            } else {
                                proof
                            }
                        }.orEmpty(),
                    )
                }
            }
        }
    }

    /**
     * Polling starts only when startDownloadIfMissing returns true. On false, nothing is marked
     * and no loop runs.
     */
    fun downloadProof(
        context: Context,
        proof: ReceiptListItem.ReceiptItem,
    ) {
        viewModelScope.launch {
            val isAvailable = downloadDocumentUseCase.startDownloadIfMissing(
                context,
                proof.id,
                DocumentType.PROOF,
                proof.period.format("MM"),
                proof.period.format("yyyy"),
            )
            if (isAvailable) {
                updateProofDownloading(proof.id, isDownloading = true)
                // Checks every second until the document is available
                viewModelScope.launch {
                    // The loop stops only when hasDocument reports the file or when viewModelScope
                    // is cancelled, for example when the ViewModel is cleared. There is no retry
                    // limit.
                    while (isActive) {
                        val downloaded = downloadDocumentUseCase.hasDocument(
                            context,
                            proof.id,
                            DocumentType.PROOF,
                            proof.period.format("MM"),
                            proof.period.format("yyyy"),
                        )

                        if (downloaded) {
                            updateProofDownloading(proof.id, isDownloading = false)
                            // cancel() cancels this polling coroutine, and the next delay then
                            // throws CancellationException, ending the loop. Without it, the loop
                            // would keep polling after the file exists.
                            cancel()
                        }
                        delay(1.seconds)
                    }
                }
            }
        }
    }

    fun saveLastBillsOpen() {
        with(sharedPreferences.edit()) {
            // Stores the current time in epoch milliseconds. apply writes to disk asynchronously.
            putLong("LAST_BILLS_OPEN", Date().time)
            apply()
        }
    }

    /**
     * Inside the matching month, the target bill gets isConsulted true and every other bill in
     * that month gets false, so at most one bill per month stays consulted. Nothing is persisted
     * here, and the list is posted, not set.
     */
    fun markBillConsulted(month: BillListItem.BillsOfMonthItem, bill: BillListItem.BillItem) {
        mutableBills.postValue(mutableBills.value?.map {
            if (it is BillListItem.BillsOfMonthItem && it.periodReference == month.periodReference) {
                val allBillsAsList = it.billsByType.flatMap { group -> group.bills }

                val targetBill =
                    allBillsAsList.firstOrNull { a -> a.invoiceReference == bill.invoiceReference }

                if (targetBill != null) {
                    it.copy(
                        billsByType = it.billsByType.map { group ->
                            group.copy(
                                bills = group.bills.map { b ->
                                    b.copy(isConsulted = b.invoiceReference == targetBill.invoiceReference )
                                }
                            )
                        }
                    )
                } else {
                    it
                }
            } else {
                it
            }
        }
            .orEmpty(),
        )
    }

    fun toggleMonthExpanded(month: BillListItem.BillsOfMonthItem) {
        // Uses setValue so the reads below see the toggled list right away. Unfolding or folding
        // both mark the month consulted and every bill in it month-consulted.
        mutableBills.setValue(mutableBills.value?.map {
            if (it is BillListItem.BillsOfMonthItem && it.periodReference == month.periodReference) {
                it.copy(
                    isConsulted = true,
                    isUnfolded = !it.isUnfolded,
                    billsByType = it.billsByType.map { group ->
                        group.copy(
                            bills = group.bills.map { b -> b.copy(isMonthConsulted = true) }
                        )
                    },
                )
            } else {
                it
            }
        }.orEmpty()
        )

        // putStringSet replaces each stored set, so both sets are rebuilt from the current list on
        // every toggle, not merged with earlier values.
        val consultedBills =
            mutableBills.value?.filterIsInstance<BillListItem.BillsOfMonthItem>()?.filter { it.isConsulted }
        val consultedBillsItems =
            mutableBills.value?.filterIsInstance<BillListItem.BillItem>()?.filter { it.isConsulted }
        with(sharedPreferences.edit()) {
            putStringSet(
                "CONSULTED_MONTHS",
                consultedBills?.map { it.periodReference }?.toSet().orEmpty(),
            )
            putStringSet(
                "CONSULTED_BILLS",
                consultedBillsItems?.map { it.invoiceReference }?.toSet().orEmpty(),
            )
            apply()
        }
    }

    fun getMode(): DocumentType = mode

    fun setMode(newMode: DocumentType) {
        this.mode = newMode
    }

    private fun applyConsultedMonth(
        billsMonth: BillListItem.BillsOfMonthItem,
    ): BillListItem.BillsOfMonthItem {
        // getStringSet may return null, hence orEmpty. This step can only set the flag to true and
        // never clears it.
        val consultedMonths = sharedPreferences.getStringSet("CONSULTED_MONTHS", emptySet())
        val isConsulted = consultedMonths.orEmpty().contains(billsMonth.periodReference)
        return if (isConsulted) {
            billsMonth.copy(isConsulted = true)
        } else {
            billsMonth
        }
    }

    private fun applyConsultedProofs(
        bills: List<ReceiptListItem.ReceiptItem>,
    ): List<ReceiptListItem.ReceiptItem> {
        // Same lookup as applyConsultedMonth, keyed by proof id under "CONSULTED_PROOF", the key
        // markProofConsulted writes.
        val consultedIds = sharedPreferences.getStringSet(
            "CONSULTED_PROOF",
            emptySet(),
        ).orEmpty()

        return bills.map { bill ->
            if (consultedIds.contains(bill.id)) {
                bill.copy(isConsulted = true)
            } else {
                bill
            }
        }
    }

    private suspend fun getContractBeginDate(): YearMonth? {
        // Uses only the first contract from the first answer past loading, without forcing a refresh. No
        // contract gives null, so the 24-month window applies unchanged.
        val contract = getNlContracts(false).firstOrNull { it !is StoreReadResponse.Loading }?.dataOrNull()?.getOrNull()?.firstOrNull()

        // Turns the activation date into a YearMonth, so activation in March of a year Y gives
        // Y-03. That value becomes a lower bound for getMonthsBetween.
        return contract?.activationDate?.let {
            YearMonth.of(
                it.format("yyyy").toInt(),
                it.format("MM").toInt(),
            )
        }
    }

    fun loadBills(refresh: Boolean) {
        viewModelScope.launch {
            // Both contract reads finish, one after the other, before the bills flow is collected,
            // so every month item built below shares one termination flag.
            val isContractTerminated = isContractTerminated()
            val contractBeginDate = getContractBeginDate()
            // launchIn(this) collects the flow as a child of this launch. Each loadBills call
            // starts its own collection.
            getBills.getBills(forceRefresh = refresh).onLoading {
                mutableLoading.postValue(true)
            }.onEachData { result ->
                when (result) {
                    is Result.Success -> {
                        val billsDto = result.data
                        // An empty result shows a single EmptyItem, without the month
                        // placeholders.
                        if (billsDto.isEmpty()) {
                            mutableBills.postValue(listOf(BillListItem.EmptyItem()))
                        } else {
                            // LinkedHashMap keeps the newest-first order from getMonthsBetween, so
                            // assigning a real month to an existing key keeps its slot. A bill
                            // month outside the window gets a new key appended at the end. Year
                            // keys like "2024" never collide with month keys like "2024-03".
                            val months = LinkedHashMap<String, BillListItem>()
                            months.putAll(getMonthsBetween(contractBeginDate = contractBeginDate))
                            billsDto.mapNotNull { bill ->
                                try {
                                    // A bill whose conversion throws is logged and dropped, so one
                                    // bad record does not fail the whole list.
                                    bill.toEntity(isBillDownloadable(bill))
                                } catch (e: Exception) {
                                    Logger.error(Bill::class.simpleName ?: "Unknown", bill, Exception(e))
                                    null
                                }
                            }
                                .sortedByDescending { it.billingPeriod.date }
                                .groupBy {
                                    val date = it.billingPeriod.date
                                    // groupBy keeps the order from the descending sort, so groups
                                    // arrive newest month first.
                                    YearMonth.of(date.format("yyyy").toInt(), date.format("MM").toInt())
                                }
                                .forEach { (yearMonth, billsOfMonth) ->
                                    val singleBillId = getSingleBillId(billsOfMonth)
                                    val earliestContract = getEarliestContract(billsOfMonth)
                                    // Overwrites the EmptyMonthItem placeholder for that month and
                                    // restores the persisted consulted flag.
                                    months[yearMonth.toString()] = applyConsultedMonth(
                                        BillListItem.BillsOfMonthItem(
                                            periodReference = yearMonth.toString(),
                                            yearMonth = yearMonth,
                                            billsByType = groupBills(billsOfMonth),
                                            displayPrice = singleBillId,
                                            status = earliestContract,
                                            isContractTerminated = isContractTerminated,
                                        ),
                                    )
                                }
                            mutableBills.postValue(months.values.toList())
                        }
                    }

                    is Result.Error -> mutableBills.postValue(listOf(BillListItem.ErrorItem()))
                }
            }.onEachNotLoading {
                mutableLoading.postValue(false)
            }.onError {
                mutableLoading.postValue(false)
            }.launchIn(this)
        }
    }

    private fun groupBills(billsOfMonth: List<BillListItem.BillItem>): List<BillListItem.LabelBillsByType> =
        mutableListOf<BillListItem.LabelBillsByType>().apply {
            // Groups keep the order in which each billType first appears in the month's list.
            billsOfMonth.groupBy { it.billType }.forEach { (billType, bills) ->
                /**
                 * A month holding only one bill gets that bill marked as single and selected.
                 */
                val isSingleBill = billsOfMonth.size == 1 && bills.size == 1

                // isSingleBill and isSelected are set in place on the BillItem, so the same object
                // in the bills list carries them. downloadBill depends on this flag, so months
                // with several bills cannot be downloaded through it.
                if (isSingleBill) {
                    bills.firstOrNull()?.isSingleBill = true
                    bills.firstOrNull()?.isSelected = true
                }

                add(
                    BillListItem.LabelBillsByType(
                        isSingleBill = isSingleBill,
                        type = billType,
                        bills = bills,
                    ),
                )
            }
        }

    /**
     * With two or more bills, a month shows no single price.
     */
    private fun getSingleBillId(bills: List<BillListItem.BillItem>): Int? {
        return if (bills.size == 1) {
            bills.firstOrNull()?.priceInclTax
        } else {
            null
        }
    }

    private fun getEarliestContract(bills: List<BillListItem.BillItem>): BillStatus2 {
        // The lowest priority value wins. minBy throws on an empty list, but groupBy never yields
        // an empty group, so every call here gets at least one bill.
        return bills.map { it.status }
            .minBy { it.priority }
    }

    private fun getMonthsBetween(contractBeginDate: YearMonth?): List<Pair<String, BillListItem>> {
        val result = mutableListOf<Pair<String, BillListItem>>()

        // The window reaches back at most 24 months, and to the contract start if that is later.
        // If it is now month 3 of year Y and the contract began in month 6 of year Y-1, the
        // earliest month is Y-1-06, not Y-2-03. A start after now makes the loop below run zero
        // times, leaving only the current-year header.
        val earliestMonth = contractBeginDate?.let { YearMonth.now().minusMonths(24).coerceAtLeast(it) }
            ?: YearMonth.now().minusMonths(24)
        var currentDate = YearMonth.now()
        // The list always starts with the current year's header, ahead of the newest month.
        result.add(currentDate.year.toString() to BillListItem.YearItem(currentDate.year.toString()))
        var lastMonth: YearMonth? = null

        // Walks backwards one month at a time, and the earliest month is included.
        while (!currentDate.isBefore(earliestMonth)) {
            // Stepping back from January to December crosses into the previous year, so that
            // year's header goes in before its December.
            if (currentDate.month == Month.DECEMBER && lastMonth?.month == Month.JANUARY) {
                result.add(currentDate.year.toString() to BillListItem.YearItem(currentDate.year.toString()))
            }

            result.add(
                currentDate.toString() to BillListItem.EmptyMonthItem(
                    id = "${currentDate.monthValue}${currentDate.year}",
                    month = currentDate.getDisplayMonth().capitalizeFirst(),
                    year = (currentDate.year).toString(),
                ),
            )

            lastMonth = currentDate
            currentDate = currentDate.minusMonths(1)
        }

        return result
    }

    /**
     * Unlike bills, proofs get no month placeholders. Only years that have proofs get a header.
     */
    fun loadTravelProofs(refresh: Boolean) {
        viewModelScope.launch {
            getTravelProofs.getReceipts(refresh).onLoading {
                mutableLoading.postValue(true)
            }.onEachData { result ->
                when (result) {
                    is Result.Success -> {
                        val proofsList = result.data
                        if (proofsList.isEmpty()) {
                            mutableProofs.postValue(listOf(ReceiptListItem.EmptyItem()))
                        } else {
                            val updatedList: MutableList<ReceiptListItem> = mutableListOf()
                            // A proof whose conversion throws is logged and dropped.
                            proofsList.mapNotNull { proofItem ->
                                try {
                                    proofItem.toReceiptItem(isProofDownloadable(proofItem))
                                } catch (e: Exception) {
                                    Logger.error(RaldaRia::class.simpleName ?: "Unknown", proofItem, Exception(e))
                                    null
                                }
                            }
                                .distinctBy { it.period }
                                .sortedByDescending { it.period }
                                .groupBy { it.period.format("yyyy") }
                                .forEach { (year, proofsOfYear) ->
                                    updatedList.add(ReceiptListItem.YearItem(year))
                                    // For each year, the header is followed by that year's proofs
                                    // in descending period order, with persisted consulted flags
                                    // applied. distinctBy above keeps only the first proof of each
                                    // period.
                                    updatedList.addAll(applyConsultedProofs(proofsOfYear))
                                }
                            mutableProofs.postValue(updatedList)
                        }
                    }

                    is Result.Error -> mutableProofs.postValue(listOf(ReceiptListItem.ErrorItem()))
                }
            }.onEachNotLoading {
                mutableLoading.postValue(false)
            }.onError {
                mutableLoading.postValue(false)
            }.launchIn(this)
        }
    }

    /**
     * A second, separate read of the same contract source as getContractBeginDate. No contract, or
     * any status other than CANCELLED, gives false.
     */
    private suspend fun isContractTerminated(): Boolean {
        val contract = getNlContracts(false).firstOrNull { it !is StoreReadResponse.Loading }?.dataOrNull()?.getOrNull()?.firstOrNull()

        return contract?.status?.status == SubscriptionStatus.CANCELLED
    }

    private fun YearMonth.getDisplayMonth(): String {
        return month.getDisplayName(TextStyle.FULL, Locale.getDefault())
    }

    private fun updateBillDownloading(
        periodReference: String,
        id: String,
        isDownloading: Boolean,
    ) {
        // setValue must run on the main thread. The list is replaced only if it exists, and a null
        // list becomes empty.
        mutableBills.setValue(
            mutableBills.value
                ?.map { item ->
                    if (item is BillListItem.BillsOfMonthItem && item.periodReference == periodReference) {
                        // The month-level isDownloading follows this call's flag, whichever bill
                        // in the month triggered it.
                        item.copy(
                            isDownloading = isDownloading,
                            billsByType = item.billsByType.map { contractGroup ->
                                contractGroup.copy(
                                    bills = contractGroup.bills.map {
                                        if (it.invoiceReference == id) {
                                            it.copy(downloading = isDownloading)
                                        } else {
                                            it
                                        }
                                    },
                                )
                            },
                        )
                    } else {
                        item
                    }
                }.orEmpty(),
        )
    }

    private fun updateProofDownloading(
        id: String,
        isDownloading: Boolean,
    ) {
        // Only the matching Proof entry is updated. Year headers, Empty and Error items are kept
        // as they are.
        mutableProofs.setValue(
            mutableProofs.value
                ?.map { proof ->
                    if (proof is ReceiptListItem.ReceiptItem && proof.id == id) {
                        proof.copy(downloading = isDownloading)
                    } else {
                        proof
                    }
                }.orEmpty(),
        )
    }

    fun markProofConsulted(bill: ReceiptListItem.ReceiptItem) {
        // setValue runs first so the saved set below is built from the updated list.
        mutableProofs.setValue(
            mutableProofs.value
                ?.map {
                    if (it is ReceiptListItem.ReceiptItem && it.id == bill.id) {
                        it.copy(isConsulted = true)
                    } else {
                        it
                    }
                }
                .orEmpty(),
        )

        with(sharedPreferences.edit()) {
            // The stored set is rebuilt from the proofs now in the list, so ids consulted earlier
            // but absent from this list are dropped from storage.
            putStringSet(
                "CONSULTED_PROOF",
                mutableProofs.value
                    ?.filterIsInstance<ReceiptListItem.ReceiptItem>()
                    ?.filter { it.isConsulted }
                    ?.map { it.id }
                    ?.toSet().orEmpty(),
            )
            apply()
        }
    }

    fun downloadBill(
        context: Context,
        month: BillListItem.BillsOfMonthItem,
    ) {
        viewModelScope.launch {
            // Only a bill that groupBills flagged as single is downloaded, so months with several
            // bills do nothing here.
            val item = month.billsByType.flatMap { it.bills }.firstOrNull { it.isSingleBill }

            // The month is zero-padded to two digits, so month 3 becomes "03", the same form that
            // format("MM") gives elsewhere.
            item?.let { bill ->
                val isAvailable = downloadDocumentUseCase.startDownloadIfMissing(
                    context,
                    bill.invoiceReference,
                    DocumentType.BILL,
                    month.yearMonth.monthValue.toString().padStart(2, '0'),
                    month.yearMonth.year.toString(),
                )

                if (isAvailable) {
                    // Marks the month and bill as downloading before the polling job is
                    // launched. The poll clears the flag when hasDocument reports the file.
                    updateBillDownloading(
                        month.periodReference,
                        bill.invoiceReference,
                        isDownloading = true,
                    )
                    // Checks every second until the document is available
                    viewModelScope.launch {
                        while (isActive) {
                            // The poll takes month and year from the bill's own billing period.
                            // Since months are grouped by that date, they match the values used to
                            // start the download.
                            val downloaded = downloadDocumentUseCase.hasDocument(
                                context,
                                bill.invoiceReference,
                                DocumentType.BILL,
                                bill.billingPeriod.date.format("MM"),
                                bill.billingPeriod.date.format("yyyy"),
                            )

                            if (downloaded) {
                                updateBillDownloading(
                                    month.periodReference,
                                    bill.invoiceReference,
                                    isDownloading = false,
                                )

                                // Cancels this polling coroutine so the following delay throws and
                                // the loop exits. Otherwise it would keep calling hasDocument
                                // every second.
                                cancel()
                            }

                            delay(1.seconds)
                        }
                    }
                }
            }
        }
    }
}
