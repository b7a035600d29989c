/*
 * Backs a detail screen for one payment mean, identified by "paymentId" and "paymentName" in the
 * saved state. On creation it loads all payment means, picks the one whose id matches, pairs it
 * with any unpaid bill, and publishes the pair through paymentMeans. User actions (linking to a
 * subscription, cancelling a scheduled attachment, deleting, downloading the document) run in
 * viewModelScope and report through loading plus one-shot Event2 values in deleteResult and
 * paymentEvents. Linking continues into checkBillsAndFinish, which reads the item name from the
 * currently published paymentMeans, so the name is only filled once the initial load has finished.
 */
package app.soldenix.detail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bills.ui.HasUnpaidBillUseCase
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import analytics.FeedbackTracker
import billing.Bill
import billing.isUnpayable
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.`is`.android.billetique.nfc.ticketing.nl.bills.NlBillDocumentManager
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.GetPaymentMeansUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.LinkSoldeNixToSubscriptionUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NlUnschedulePaymentAttachmentUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.SoldeNixItem
import contract.nl.ContractReason
import contract.nl.WelsaRen
import contract.nl.SubscriptionStatus
import core.option.getOrNull
import coroutine.multiresult.task
import documents.DocumentType
import kotlinx.coroutines.launch

internal class SoldeNixDetailViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getPaymentMeansUseCase: GetPaymentMeansUseCase,
    private val deleteSoldeNixUseCase: DeleteSoldeNixUseCase,
    private val downloadSoldeNixUseCase: NlBillDocumentManager,
    private val linkSoldeNixToSubscriptionUseCase: LinkSoldeNixToSubscriptionUseCase,
    private val unscheduleAttachmentUseCase: NlUnschedulePaymentAttachmentUseCase,
    private val hasUnpaidBillUseCase: HasUnpaidBillUseCase,
    val sdkTagManager: FeedbackTracker,
    private val featureFlagSource: FeatureFlagService,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * First is the payment mean whose id matches "paymentId", or null when none matches; second is
     * the unpaid bill, or null when the bill lookup fails or finds none.
     */
    private val _paymentMeans = MutableLiveData<Pair<SoldeNixItem?, Bill?>>()
    val paymentMeans: LiveData<Pair<SoldeNixItem?, Bill?>> = _paymentMeans

    private val _deleteResult = MutableLiveData<Event2<Unit>>()
    val deleteResult: LiveData<Event2<Unit>> = _deleteResult

    /**
     * Despite the type name, this carries the outcomes of linking and unscheduling, not of
     * deletion.
     */
    private val _paymentEvents = MutableLiveData<Event2<DeleteResult>>()
    val paymentEvents: LiveData<Event2<DeleteResult>> = _paymentEvents

    /**
     * Both are read once at construction; if either is null, linkPaymentToSubscription does
     * nothing, and if paymentId is null, cancel, delete and download do nothing too.
     */
    private val paymentId: Int? = savedStateHandle["paymentId"]
    private val paymentName: String? = savedStateHandle["paymentName"]

    /**
     * The flag is read on first access and then cached for the lifetime of this view model.
     */
    val isFeatureOneEnabled: Boolean by lazy {
        featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.openBankingFlag)
    }

    val isFeatureTwoEnabled: Boolean by lazy {
        featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.scheduledSepaFlag)
    }

    init {
        loadPaymentMeans()
    }

    fun linkPaymentToSubscription(originOfPayment: String? = null) {
        paymentId?.let { id ->
            paymentName?.let { name ->
                viewModelScope.launch(dispatcherProvider.computation) {
                    _loading.postValue(true)
                    // On success the returned subscription goes to checkBillsAndFinish, which
                    // posts its own loading and event values; on error only DeleteResult.Error is
                    // posted.
                    when (val result =
                        linkSoldeNixToSubscriptionUseCase(
                            id,
                            name,
                            originOfPayment,
                            true
                        )) {
                        is Result.Success -> {
                            checkBillsAndFinish(result.data)
                            _loading.postValue(false)
                        }
                        is Result.Error -> {
                            _paymentEvents.postValue(Event2(DeleteResult.Error))
                            _loading.postValue(false)
                        }
                    }
                }
            }
        }
    }

    fun checkBillsAndFinish(welsaRen: WelsaRen) {
        viewModelScope.launch(dispatcherProvider.computation) {
            _loading.postValue(true)
            val hasUnpaidBillResult = hasUnpaidBillUseCase.hasUnpaidBill()
            if (hasUnpaidBillResult is Result.Success) {
                val bill = hasUnpaidBillResult.data.getOrNull()
                // True only when a bill exists and its status is unpayable; a null bill or null
                // status gives false.
                val hasUnpaidBill = bill?.status?.isUnpayable() == true
                // The subscription is only reported as suspended when it was suspended for an unpaid bill
                val isSuspended =
                    welsaRen.status.status == SubscriptionStatus.SUSPENDED &&
                            welsaRen.status.reasons.contains(ContractReason.UNPAID)
                // Example: an unpayable bill plus a subscription SUSPENDED with reason UNPAID
                // gives SuccessWithUnpaidBill(name, true); SUSPENDED for another reason gives
                // false. The name becomes an empty string if paymentMeans is not loaded or no item
                // matched.
                _paymentEvents.postValue(
                    Event2(
                        if (hasUnpaidBill) {
                            DeleteResult.SuccessWithUnpaidBill(
                                paymentMeans.value?.first?.name.orEmpty(),
                                isSuspended
                            )
                        } else {
                            DeleteResult.Success(paymentMeans.value?.first?.name.orEmpty())
                        }
                    )
                )
                _loading.postValue(false)
            } else {
                // A failed bill lookup still reports the link as done, just without the
                // bill-dependent variants.
                _paymentEvents.postValue(Event2(DeleteResult.SuccessWithoutUpdate))
                _loading.postValue(false)
            }
        }
    }


    fun cancelAttachment() {
        paymentId?.let {
            viewModelScope.launch(dispatcherProvider.computation) {
                _loading.postValue(true)
                when (unscheduleAttachmentUseCase(it)) {
                    is Result.Success -> {
                        _paymentEvents.postValue(Event2(DeleteResult.SuccessUnschedule))
                        _loading.postValue(false)
                    }
                    is Result.Error -> {
                        _paymentEvents.postValue(Event2(DeleteResult.Error))
                        _loading.postValue(false)
                    }
                }
            }
        }
    }

    fun deleteSoldeNix() {
        paymentId?.let { id ->
            viewModelScope.task(loader = _loading) {
                fetch {
                    deleteSoldeNixUseCase(id)
                }
                onSuccess {
                    _deleteResult.value = Event2(Unit)
                }
            }
        }
    }

    fun downloadSoldeNix(context: Context) {
        paymentId?.let { paymentId ->
            viewModelScope.launch {
                // The same id, as a string, fills three arguments next to
                // DocumentType.PAYMENT_MEAN.
                downloadSoldeNixUseCase.startDownloadIfMissing(
                    context,
                    paymentId.toString(),
                    DocumentType.PAYMENT_MEAN,
                    paymentId.toString(),
                    paymentId.toString()
                )
            }
        }
    }

    /**
     * Called from init, so it runs once per view model instance; bills are fetched only from
     * onSuccess, with the loaded list.
     */
    private fun loadPaymentMeans() {
        viewModelScope.task(loader = _loading) {
            fetch { getPaymentMeansUseCase() }
            onSuccess { fetchBills(it) }
        }
    }

    /**
     * The parameter holds the loaded payment means list, not bills.
     */
    private fun fetchBills(bills: List<SoldeNixItem>) {
        viewModelScope.launch {
            // The first getOrNull unwraps the Result (null on error), the second unwraps the
            // option (null when there is no unpaid bill).
            val unpaidBill = hasUnpaidBillUseCase.hasUnpaidBill().getOrNull()?.getOrNull()
            // Reads paymentId from savedStateHandle again instead of the cached field; find
            // returns the first match or null.
            val soldeNix = bills.find { it.id == savedStateHandle.get<Int>("paymentId") }
            // Assigning value requires the main thread, which holds here because this launch uses
            // viewModelScope's default main dispatcher, unlike the computation-dispatched actions
            // that use postValue.
            _paymentMeans.value = soldeNix to unpaidBill
        }
    }
}
