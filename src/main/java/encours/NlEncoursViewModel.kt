/*
 * Drives a screen that shows journeys, a charges summary, alerts and downloadable bill and proof
 * documents for one period: a month, or a Monday-to-Sunday week when monthMode is off. The mutable
 * currentDate calendar, with currentMonth and currentYear beside it, is the state that every step
 * reads. Navigation methods move that date, then updateConsultedState recomputes the button flags,
 * the week range and the document references, and refreshData starts collectors that push results
 * into _uiState, _journeysFlow and _loadingFlow. Whether documents and months have been consulted
 * is kept in SharedPreferences under string keys, so it survives restarts. Download progress comes
 * back separately through observeDocumentFlow.
 */
package encours

import analytics.FeedbackTracker
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.OutstandingBalanceAlertDelegate
import app.bills.ui.BillListItem
import app.bills.ui.GetNlBillsUseCase
import app.bills.ui.GetReceiptsUseCase
import app.bills.ui.ReceiptListItem
import app.bills.ui.toEntity
import app.bills.ui.toReceiptItem
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.onEachEvent
import documents.DocumentType
import app.journey.JourneyListItem
import app.journey.JourneySortType
import app.journey.toJourneyModel
import app.journey6.Journey
import app.nfc.journey.GetNlJourneysUseCase
import app.util.formatWithPattern
import app.util.onEachData
import app.util.truncateToDay
import billing.Bill
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.`is`.android.billetique.nfc.ticketing.nl.bills.NlBillDocumentManager
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import logging.Logger2
import nl.meldario.GetNlChargesUseCase
import app.peltaro.RaldaRia

/**
 * The injected context is used only for the document checks in updateConsultedState; the download
 * methods take the caller's activity context.
 */
class NlEncoursViewModel(
    private val getCharges: GetNlChargesUseCase,
    private val getBills: GetNlBillsUseCase,
    private val getProofs: GetReceiptsUseCase,
    private val downloadDocument: NlBillDocumentManager,
    private val sharedPreferences: SharedPreferences,
    private val getJourneysUseCase: GetNlJourneysUseCase,
    private val encoursAlertDelegate: OutstandingBalanceAlertDelegate,
    private val dispatcher: CoroutinesDispatcherProvider,
    val sdkTagManager: FeedbackTracker,
    private val context: Context
) : ViewModel() {

    /**
     * Month-year key shared by the SharedPreferences month flags and the matching of bills and
     * receipts to the shown period; a date in March formats as "03/" followed by the four-digit
     * year.
     */
    private val dateFormatPattern = "MM/yyyy"

    /**
     * Calendar for dates and filters period
     */
    private val currentDate: Calendar = Calendar.getInstance()

    /**
     * Zero-based month (0 to 11) and year that must track currentDate; moveToNextMonth and
     * moveToPreviousMonth change these first and then copy them into the calendar.
     */
    private var currentMonth: Int = currentDate.get(Calendar.MONTH)
    private var currentYear: Int = currentDate.get(Calendar.YEAR)
    /**
     * A clone, so that moving it to Monday for the initial week range leaves currentDate
     * untouched.
     */
    private val weekStartDate = currentDate.clone() as Calendar
    /**
     * The journey and charge figures start at fixed values and are replaced when
     * fetchChargesSummary receives a successful result.
     */
    private val _uiState = MutableStateFlow(
        EncoursState(
            hideNext = true,
            isCurrentMonth = true,
            hidePrevious = false,
            currentDate = currentDate,
            fold = true,
            unconsultedDocuments = true,
            monthMode = true,
            journeysNumber = 0,
            journeysCost = 0,
            totalAmount = 0,
            cappingAmount = 500,
            alert = listOf(),
            firstDayOfWeek = weekStartDate.apply {
                set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            }.time,
            lastDayOfWeek = currentDate.time
        )
    )
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Holds day header items with their journeys, or a single EmptyItem, or error items when
     * loading fails.
     */
    private val _journeysFlow = MutableStateFlow<List<JourneyListItem>>(listOf())
    val journeysFlow: StateFlow<List<JourneyListItem>> = _journeysFlow

    /**
     * Cleared and refilled on each successful journey result for the requested month.
     */
    private val allCurrentMonthJourneyItems = mutableListOf<JourneyListItem.JourneyItem>()

    /**
     * Set true when fetchJourneys starts; set false by updateJourneyGroups or by either error
     * path.
     */
    private val _loadingFlow = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _loadingFlow

    /**
     * Filled by fetchDocuments; searched by updateConsultedState and hasAlertForMonth to find the
     * document for the shown month.
     */
    private val allBillItems: MutableList<BillListItem.BillItem> = mutableListOf()
    private val allReceiptItems: MutableList<ReceiptListItem.ReceiptItem> = mutableListOf()

    /**
     * refreshData only launches work, so observeDocumentFlow subscribes straight away instead of
     * waiting for the loads.
     */
    init {
        refreshData()
        observeDocumentFlow()
    }

    /**
     * Writes "month_" plus the MM/yyyy string as true; isMonthRead reads that key back, and
     * hasAlertForMonth uses it when a bill or proof is still unconsulted.
     */
    fun markMonthConsulted() {
        val dateString = formatWithPattern(currentDate.time, dateFormatPattern)
        sharedPreferences.edit().apply {
            putBoolean("month_$dateString", true)
            apply()
        }
    }

    /**
     * monthMode is set before updateConsultedState because hideNext depends on it, and refreshData
     * then reloads for the new mode.
     */
    fun enableCurrentFilter() {
        _uiState.update { it.copy(monthMode = true) }
        updateConsultedState()
        refreshData()
    }

    /**
     * Switches to week mode; the same order as enableCurrentFilter applies.
     */
    fun disableCurrentFilter() {
        _uiState.update { it.copy(monthMode = false) }
        updateConsultedState()
        refreshData()
    }

    /**
     * fetchJourneys, fetchDocuments and fetchChargesSummary only subscribe with launchIn and
     * return, so their flows run concurrently, and fetchAlerts is awaited after they start.
     */
    fun refreshData() {
        viewModelScope.launch(dispatcher.computation) {
            fetchJourneys()
            fetchDocuments()
            fetchChargesSummary()
            fetchAlerts()
        }
    }

    /**
     * Must run after any change to currentDate, because every derived flag, the week range and the
     * document references are read from it here.
     */
    fun updateConsultedState() {

        val currentDateString = formatWithPattern(currentDate.time, dateFormatPattern)

        // BILL CHECK
        val bill = allBillItems.firstOrNull {
            val billDateString = formatWithPattern(it.billingPeriod.firstDay, dateFormatPattern)
            billDateString == currentDateString
        }
        val periodInvoiceReference = bill?.invoiceReference

        // PROOF CHECK
        val proof = allReceiptItems.firstOrNull {
            val proofDateString = formatWithPattern(it.period, dateFormatPattern)
            proofDateString == currentDateString
        }
        val periodProofId = proof?.id

        val filterMode = _uiState.value.monthMode

        // HIDE NEXT BUTTON
        val hideNext: Boolean = if (filterMode) {
            isCurrentOrFutureMonth(currentDate)
        } else {
            isCurrentOrFutureMonth(currentDate) && isCurrentWeek(currentDate)
        }

        // HIDE PREVIOUS BUTTON
        val hidePrevious: Boolean = isOlderThanFourMonths(currentDate)
        val isCurrentMonth = currentMonth == Calendar.getInstance().get(Calendar.MONTH)
        val unconsultedDocuments = hasAlertForMonth(currentDateString)

        // WEEK RANGE (Monday to Sunday)
        val localeFirstDayOfWeek = currentDate.firstDayOfWeek
        currentDate.firstDayOfWeek = Calendar.MONDAY
        currentDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        var firstDayOfWeek = currentDate.time
        currentDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        var lastDayOfWeek = currentDate.time
        currentDate.firstDayOfWeek = localeFirstDayOfWeek

        _uiState.update {

            // BILL IS ALREADY DOWNLOAD
            val isDownloadBillAvailable = downloadDocument.hasDocument(
                context,
                periodInvoiceReference,
                DocumentType.BILL,
                formatWithPattern(currentDate.time, "MM"),
                formatWithPattern(currentDate.time, "yyyy")
            )

            // PROOF IS ALREADY DOWNLOAD
            val isProofDownloadAvailable = downloadDocument.hasDocument(
                context,
                periodProofId,
                DocumentType.PROOF,
                formatWithPattern(currentDate.time, "MM"),
                formatWithPattern(currentDate.time, "yyyy")
            )

            it.copy(
                currentDate = currentDate,
                isCurrentMonth = isCurrentMonth,
                hideNext = hideNext,
                hidePrevious = hidePrevious,
                firstDayOfWeek = firstDayOfWeek,
                lastDayOfWeek = lastDayOfWeek,
                unconsultedDocuments = unconsultedDocuments,
                periodInvoiceReference = periodInvoiceReference,
                periodProofId = periodProofId,
                isBillDownloaded = isDownloadBillAvailable,
                isRaldaRiaDownloaded = isProofDownloadAvailable,
            )
        }
    }

    /**
     * An empty result leaves the previous alerts in place. Sorting by OrderComparator ascends on
     * order and needs every alert to be a ThresholdAlert.
     */
    suspend fun fetchAlerts() {
        val alerts = encoursAlertDelegate.fetchAlerts()
        if (alerts.isNotEmpty()) {
            _uiState.update { data ->
                data.copy(
                    alert = buildList { addAll(alerts) }.sortedWith(OrderComparator<Any>())
                )
            }
        }
    }

    /**
     * Only Success results update the state, and totalAmount takes the same journeyTotalAmount as
     * journeysCost; launchIn makes the call return at once.
     */
    suspend fun fetchChargesSummary() {
        getCharges(currentDate, false)
            .onEachData { data ->
                if (data is Result.Success) {
                    _uiState.update {
                        it.copy(
                            journeysNumber = data.data.journeysNumber,
                            journeysCost = data.data.journeyTotalAmount,
                            cappingAmount = data.data.cappingTotalAmount,
                            totalAmount = data.data.journeyTotalAmount
                        )
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * This method is used to determine if an alert (CONSULTED NOTICE) is required for the month
     */
    fun hasAlertForMonth(monthYear: String): Boolean {
        // Check BILL CONSULTED (a missing bill counts as consulted)
        var billReadAlert = true
        allBillItems.firstOrNull {
            formatWithPattern(it.creationDate, dateFormatPattern) == monthYear
        }?.let {
            billReadAlert = it.withBillConsulted().isConsulted
        }
        // Check PROOF CONSULTED (a missing proof counts as consulted)
        var proofReadAlert = true
        allReceiptItems.firstOrNull {
            formatWithPattern(it.creationDate, dateFormatPattern) == monthYear
        }?.let {
            proofReadAlert = it.withProofConsulted().isConsulted
        }

        // BILL AND PROOF CONSULTED
        return when {
            billReadAlert && proofReadAlert -> false
            else -> !isMonthRead(monthYear)
        }
    }

    /**
     * Persists the month as read before flipping fold, so hasAlertForMonth returns false for this
     * month on later checks.
     */
    fun toggleUnreadState() {
        markMonthConsulted()
        _uiState.update {
            it.copy(fold = !it.fold, unconsultedDocuments = false)
        }
    }

    /**
     * Moves back one month. January (0) wraps to December (11) and decrements the year, which is
     * the only case where the year field is written. Day 1 is set so that the target month always
     * contains the day: from the 31st of March, February 31 would otherwise roll over into March.
     */
    fun moveToPreviousMonth() {

        if (currentMonth == 0) {
            currentMonth = 11
            currentYear--
            currentDate.set(Calendar.YEAR, currentYear)
        } else {
            currentMonth--
        }
        currentDate.set(Calendar.DAY_OF_MONTH, 1)
        currentDate.set(Calendar.MONTH, currentMonth)
    }

    /**
     * Moves forward one month. December (11) wraps to January (0) and increments the year; day 1
     * is set for the same rollover reason as in moveToPreviousMonth.
     */
    fun moveToNextMonth() {
        if (currentMonth == 11) {
            currentMonth = 0
            currentYear++
            currentDate.set(Calendar.YEAR, currentYear)
        } else {
            currentMonth++
        }
        currentDate.set(Calendar.DAY_OF_MONTH, 1)
        currentDate.set(Calendar.MONTH, currentMonth)
    }


    /**
     * Returns quietly when the period has no bill reference. The downloading flag is shown only
     * when the file is not already on the device, and startDownloadIfMissing is called in both
     * cases; completion is reported through observeDocumentFlow.
     */
    fun downloadBill(activityContext: Context) {
        val stateHolder = uiStateFlow.value
        val periodInvoiceReference = stateHolder.periodInvoiceReference ?: return
        val currentDateString = formatWithPattern(stateHolder.currentDate.time, "MM")
        val currentYearString = formatWithPattern(stateHolder.currentDate.time, "yyyy")

        //If need to download
        val alreadyDownloaded = downloadDocument.hasDocument(
            context = activityContext,
            id = periodInvoiceReference,
            documentType = DocumentType.BILL,
            currentDateString,
            currentYearString
        )
        if (!alreadyDownloaded) {
            _uiState.update {
                it.copy(isBillDownloading = true, isBillDownloaded = false)
            }
        }

        downloadDocument.startDownloadIfMissing(
            context = activityContext,
            id = periodInvoiceReference,
            documentType = DocumentType.BILL,
            currentDateString,
            currentYearString
        )
    }

    /**
     * The proof counterpart of downloadBill, keyed by periodProofId and DocumentType.PROOF.
     */
    fun downloadProof(activityContext: Context) {
        val stateHolder = uiStateFlow.value
        val periodProofId = stateHolder.periodProofId ?: return
        val currentDateString = formatWithPattern(stateHolder.currentDate.time, "MM")
        val currentYearString = formatWithPattern(stateHolder.currentDate.time, "yyyy")

        //If need to download
        val alreadyDownloaded = downloadDocument.hasDocument(
            context = activityContext,
            id = periodProofId,
            documentType = DocumentType.PROOF,
            currentDateString,
            currentYearString
        )
        if (!alreadyDownloaded) {
            _uiState.update {
                it.copy(isRaldaRiaDownloading = true, isRaldaRiaDownloaded = false)
            }
        }

        downloadDocument.startDownloadIfMissing(
            context = activityContext,
            id = periodProofId,
            documentType = DocumentType.PROOF,
            currentDateString,
            currentYearString
        )
    }

    /**
     * Any ErrorItem sends the list on unchanged, apart from removing duplicate ids. Otherwise,
     * week mode keeps journeys whose day falls between firstDayOfWeek and lastDayOfWeek inclusive.
     * Truncating to the day makes a trip late on the Sunday still count.
     */
    fun onJourneysLoaded(journeys: List<JourneyListItem>) {
        if (journeys.filterIsInstance<JourneyListItem.ErrorItem>().none()) {
            val state = _uiState.value
            val displayValues: List<JourneyListItem.JourneyItem> =
                journeys.filterIsInstance<JourneyListItem.JourneyItem>().filter { journey ->
                    if (!state.monthMode) {
                        val bD: Date = journey.beginDate.truncateToDay()
                        val fT: Date = state.firstDayOfWeek.truncateToDay()
                        val lT: Date = state.lastDayOfWeek.truncateToDay()
                        bD in fT..lT

                    } else {
                        true
                    }
                }
            updateJourneyGroups(displayValues)
        } else {
            _journeysFlow.update { journeys.distinctBy { it.id } }
            _loadingFlow.update { false }
        }

    }

    /**
     * combine emits only after both flows have emitted once, and again on each later emission of
     * either. Items that fail conversion are logged and dropped, so one bad record does not hide
     * the rest.
     */
    suspend fun fetchDocuments() {
        combine(
            getBills.getBills(forceRefresh = false), getProofs.getReceipts(forceRefresh = false)
        ) { bills, proofs ->

            bills.dataOrNull()?.getOrNull()?.let { list ->
                val newBills = list.mapNotNull {
                    try {
                        it.toEntity()
                    } catch (e: Exception) {
                        Logger2.logError(Bill::class.simpleName ?: "Unknown", it, Exception(e))
                        null
                    }
                }
                allBillItems.addAll(newBills)

                val dateString = formatWithPattern(currentDate.time, dateFormatPattern)
                newBills.firstOrNull {
                    val billDateString = formatWithPattern(it.creationDate, dateFormatPattern)
                    billDateString == dateString
                }?.let { currentBill ->
                    currentBill.withBillConsulted()
                }
            }

            proofs.dataOrNull()?.getOrNull()?.let { list ->
                val newReceipts = list.mapNotNull {
                    try {
                        it.toReceiptItem()
                    } catch (e: Exception) {
                        Logger2.logError(RaldaRia::class.simpleName ?: "Unknown", it, Exception(e))
                        null
                    }
                }

                allReceiptItems.addAll(newReceipts)

                val dateString = formatWithPattern(currentDate.time, dateFormatPattern)
                newReceipts.firstOrNull {
                    val receiptDate = formatWithPattern(it.creationDate, dateFormatPattern)
                    receiptDate == dateString
                }?.let { currentReceipt ->
                    currentReceipt.withProofConsulted()
                }
            }
            // Recomputes the unconsulted badge for the current month each time either document
            // flow emits.
            _uiState.update {
                it.copy(
                    unconsultedDocuments = hasAlertForMonth(formatWithPattern(currentDate.time, dateFormatPattern)),
                )
            }
        }.launchIn(viewModelScope)
    } // END fetchDocuments

    /**
     * Calendar months are zero-based, so MONTH 0 is requested as month 1.
     */
    suspend fun fetchJourneys() {
        _loadingFlow.update { true }

        getJourneysUseCase.fetchJourneys(
            month = currentDate.get(Calendar.MONTH) + 1,
            year = currentDate.get(Calendar.YEAR),
            forceRefresh = false
        ).onEach {
            when (it) {
                is Result.Error -> {
                    // An error replaces the whole list with a single ErrorItem, which
                    // onJourneysLoaded and toggleSortOrder then treat as having no journeys.
                    _journeysFlow.update { listOf(JourneyListItem.ErrorItem()) }
                    _loadingFlow.update { false }
                }

                is Result.Success -> {
                    allCurrentMonthJourneyItems.clear()
                    // Journeys that fail conversion are logged and skipped, not failing the whole
                    // result.
                    val journeyItems = it.data.mapNotNull {
                        try {
                            it.toJourneyModel()
                        } catch (e: Exception) {
                            Logger2.logError(
                                Journey::class.simpleName ?: "Unknown", it, Exception(e)
                            )
                            null
                        }
                    }
                    allCurrentMonthJourneyItems.addAll(journeyItems)

                    onJourneysLoaded(journeyItems)
                }

            }
        }.launchIn(viewModelScope)
    }

    /**
     * Falls back to DESCENDING when the key is missing or holds a name that fromName does not
     * recognise.
     */
    fun getSortPreference(): JourneySortType {
        return JourneySortType.fromName(
            sharedPreferences.getString(
                "JOURNEY_SORT_PREFERENCE", JourneySortType.DESCENDING.name
            )
        ) ?: JourneySortType.DESCENDING
    }

    /**
     * Journeys are gathered from the header items only, so an Empty or Error list regroups to an
     * EmptyItem. The new order is stored before updateJourneyGroups runs, because that method
     * reads the preference back.
     */
    fun toggleSortOrder(currentSortType: JourneySortType) {
        val currentJourneys = _journeysFlow.value
            .filterIsInstance<JourneyListItem.HeaderItem>()
            .flatMap { it.journeys }

        val newSortType = when (currentSortType) {
            JourneySortType.ASCENDING -> JourneySortType.DESCENDING
            JourneySortType.DESCENDING -> JourneySortType.ASCENDING
        }

        sharedPreferences.edit().apply {
            putString("JOURNEY_SORT_PREFERENCE", newSortType.name)
            apply()
        }

        updateJourneyGroups(currentJourneys)
    }

    /**
     * An empty input yields one EmptyItem. Otherwise, journeys are first sorted newest first, so
     * groupBy, which keeps first-appearance order, lists day headers from the latest day down.
     * Inside each day, the stored preference sets the order: 9:00 and 18:00 on one day show as
     * 9:00 then 18:00 when ASCENDING. The header id joins the day label with the begin dates, so
     * distinctBy drops only headers with identical content.
     */
    fun updateJourneyGroups(journeyItems: List<JourneyListItem.JourneyItem>) {
        val groupedJourneys = if (journeyItems.isEmpty()) {
            listOf(
                JourneyListItem.EmptyItem(isCurrentMonth = currentMonth == Calendar.getInstance().get(Calendar.MONTH))
            )
        } else {
            val sorted = journeyItems.sortedWith(JourneyDateReverseComparator<Any>()).groupBy { journeyItem ->
                formatWithPattern(journeyItem.beginDate, "EEEE dd MMMM")
            }.toList().mapIndexed { index, entry ->
                val (date, journeys) = entry
                val sortType = getSortPreference()
                val sortedJourneys = when (sortType) {
                    JourneySortType.ASCENDING -> journeys.sortedWith(JourneyDateAscComparator<Any>())
                    JourneySortType.DESCENDING -> journeys.sortedWith(JourneyDateDescComparator<Any>())
                }
                JourneyListItem.HeaderItem(
                    id = date + " " + sortedJourneys.map { item -> item.beginDate },
                    date = date,
                    isSortButtonVisible = index == 0, // Show sort button only for first header item
                    currentSortType = sortType,
                    journeys = sortedJourneys,
                    hasCeiling = sortedJourneys.any { it.hasCeiling },
                    ceilingAmount = sortedJourneys.firstOrNull { it.hasCeiling }?.ceilingAmount,
                    ceilingReason = sortedJourneys.firstOrNull { it.hasCeiling }?.ceilingReason
                )
            }.toList()

            sorted
        }

        _journeysFlow.update { groupedJourneys.distinctBy { it.id } }
        _loadingFlow.update { false }
    }

    /**
     * Events whose first element is null are ignored. For each event, both downloading flags are
     * cleared, and only the downloaded flag that matches the document's type is set.
     */
    fun observeDocumentFlow() {
        downloadDocument.downloadStatusFlow.onEachEvent(viewModelScope) {
            val document = it.first ?: return@onEachEvent

            _uiState.update { state ->
                state.copy(
                    // BILL INFO
                    isBillDownloading = false,
                    isBillDownloaded = when (document.documentType) {
                        DocumentType.BILL -> true
                        else -> state.isBillDownloaded
                    },
                    // PROOF INFO
                    isRaldaRiaDownloading = false,
                    isRaldaRiaDownloaded = when (document.documentType) {
                        DocumentType.PROOF -> true
                        else -> state.isRaldaRiaDownloaded
                    }
                )
            }
        }
    }

    /**
     * In week mode it steps one week, except from the month's last day, where it steps one day. In
     * a 30-day month, the 28th goes to the 5th of the next month, and the 30th goes to the 1st.
     */
    fun goToNextMonth() {
        val periodDoesHaveUnconsultedTab = _uiState.value.monthMode
        if (!periodDoesHaveUnconsultedTab) {
            val lastDayOfWeekInCurrentMonth =
                currentDate.getActualMaximum(Calendar.DAY_OF_MONTH)
            val weekCurrentDate = currentDate.get(Calendar.DAY_OF_MONTH)
            if (weekCurrentDate != lastDayOfWeekInCurrentMonth) {
                currentDate.add(Calendar.WEEK_OF_MONTH, 1)
            } else {
                currentDate.add(Calendar.DAY_OF_MONTH, 1)
            }
            // Week steps can cross into another month, so currentMonth and currentYear are
            // resynced from the date.
            currentMonth = currentDate.get(Calendar.MONTH)
            currentYear = currentDate.get(Calendar.YEAR)
        } else {
            moveToNextMonth()
        }

        updateConsultedState()
        refreshData()
    }

    /**
     * For example, the 8th goes back to the 1st; the 1st on a Wednesday goes to the last day of
     * the previous month.
     */
    fun goToPreviousMonth() {
        val periodDoesHaveUnconsultedTab = _uiState.value.monthMode
        if (!periodDoesHaveUnconsultedTab) {
            val firstDayOfWeekInCurrentMonth = 1
            val weekCurrentDate = currentDate.get(Calendar.DAY_OF_MONTH)
            // Mirrors goToNextMonth: it steps back one week, but from day 1 that is not a Sunday
            // it steps back one day to the previous month's last day.
            if (weekCurrentDate != firstDayOfWeekInCurrentMonth ||
                currentDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
            ) {
                currentDate.add(Calendar.WEEK_OF_MONTH, -1)
            } else {
                currentDate.add(Calendar.DAY_OF_MONTH, -1)
            }
            currentMonth = currentDate.get(Calendar.MONTH)
            currentYear = currentDate.get(Calendar.YEAR)
        } else {
            moveToPreviousMonth()
        }

        updateConsultedState()
        refreshData()
    }

    // BILL
    private fun BillListItem.BillItem.withBillConsulted(): BillListItem.BillItem {
        val consultedBillList = sharedPreferences.getStringSet("CONSULTED_BILLS", emptySet()) ?: emptySet()
        return this.copy(isConsulted = this.invoiceReference in consultedBillList)
    }

    // PROOF
    private fun ReceiptListItem.ReceiptItem.withProofConsulted(): ReceiptListItem.ReceiptItem {
        val consultedProofList = sharedPreferences.getStringSet("CONSULTED_PROOF", emptySet()) ?: emptySet()
        return this.copy(isConsulted = this.id in consultedProofList)
    }

    /**
     * Months never marked by markMonthConsulted read as false.
     */
    private fun isMonthRead(yearMonth: String): Boolean {
        return sharedPreferences.getBoolean("month_$yearMonth", false)
    }

    /**
     * True for any later year, or for the same year with a month at or after the current one; &&
     * binds tighter than ||.
     */
    private fun isCurrentOrFutureMonth(date: Calendar): Boolean {
        val current = Calendar.getInstance()

        return date.get(Calendar.YEAR) > current.get(Calendar.YEAR) || date.get(Calendar.MONTH) >= current.get(
            Calendar.MONTH
        ) && date.get(Calendar.YEAR) == current.get(Calendar.YEAR)
    }

    private fun isOlderThanFourMonths(date: Calendar): Boolean {
        val currentDate = Calendar.getInstance()
        currentDate.add(Calendar.MONTH, -4)
        return date.before(currentDate) || date == currentDate
    }

    /**
     * Compares the week number and the year separately, each with >= against today.
     */
    private fun isCurrentWeek(date: Calendar): Boolean {
        val currentDateInWeek = Calendar.getInstance()
        return date.get(Calendar.WEEK_OF_YEAR) >= currentDateInWeek.get(Calendar.WEEK_OF_YEAR) &&
                date.get(Calendar.YEAR) >= currentDateInWeek.get(Calendar.YEAR)
    }

    /**
     * Routes every pattern format in the class through the shared date extension.
     */
    private fun formatWithPattern(date: Date, pattern: String) = date.formatWithPattern(pattern)

    companion object {}

}
