/*
 * Holds the purchase-history screen state: a paged history flow, a download-state event driven by
 * the user flow, and the progress, result and error of invoice downloads. downloadInvoice must be
 * called on the main thread because it sets _downloading directly. The download result is then
 * posted from the computation dispatcher.
 */
package purchasehistory2

import android.app.Activity
import android.content.Context
import android.net.Uri
import analytics.FeedbackTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.services.contracts.OfferInvoiceRepository
import app.tracking2.ContactUsAltetroRefillEvent
import app.userinfo.consent.UserFlowSource
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import purchasehistory.PurchaseHistoryBase
import purchasehistory.PurchaseHistoryEntry

class PurchaseHistoryViewModel2(
    private val repository: OfferInvoiceRepository,
    private val downloadInvoiceFile: DownloadInvoiceFileUseCase,
    private val pagedHistory: HistoryDataSource,
    private val sdkTagManager: FeedbackTracker,
    getIdfmUserFlow: UserFlowSource,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    private val historyItems = MutableLiveData<Event2<List<PurchaseHistoryBase>>>()
    private val _invoiceError = MutableLiveData<Event2<Unit>>()
    val invoiceError: LiveData<Event2<Unit>> get() = _invoiceError
    private val _invoiceUri = MutableLiveData<Event2<Uri>>()
    val invoiceUri: LiveData<Event2<Uri>> get() = _invoiceUri
    private val _downloading = MutableLiveData<Boolean>()
    val downloading: LiveData<Boolean> get() = _downloading
    private val downloadingState = MutableLiveData<Event2<Boolean>>()
    val downloadingStateLive: LiveData<Event2<Boolean>> = downloadingState

    init {
        // distinctUntilChanged drops repeated user values, and each change emits true when a user
        // is present and false when it is null; the collection ends with viewModelScope.
        getIdfmUserFlow()
            .distinctUntilChanged()
            .onEach {
                downloadingState.value = Event2(it != null)
            }
            .launchIn(viewModelScope)
    }

    /**
     * As a getter, each read calls getPagedHistory again and caches a new flow in viewModelScope,
     * so collectors share cached pages only when they use the same returned flow.
     */
    val historyPages get() = pagedHistory.getPagedHistory().cachedIn(viewModelScope)

    fun downloadInvoice(activity: Activity, context: Context, item: PurchaseHistoryEntry) {
        _downloading.value = true
        viewModelScope.launch(dispatcherProvider.computation) {
            // On error the downloading flag is cleared and an error event is posted with no Uri;
            // on success the flag is cleared and the Uri event is posted.
            val uri = when (val result = downloadInvoiceFile.downloadInvoiceFile(activity, context, item)) {
                is Result.Error -> {
                    _downloading.postValue(false)
                    _invoiceError.postValue(Event2(Unit))
                    return@launch
                }
                is Result.Success -> result.data
            }
            _downloading.postValue(false)
            _invoiceUri.postValue(Event2(uri))
        }
        // Tracking runs as soon as the download is launched, so the event is sent whether the
        // download later succeeds or fails.
        sdkTagManager.track(ContactUsAltetroRefillEvent.MYSPACE_DOWNLOAD_JUSTIF.value) {
            configureSolraren {}
            configureMatomo {}
        }
    }

}
