/*
 * Backs the purchase history screen with a paged history flow, a list of purchasable offers and
 * the invoice request. An invoice takes two calls in order. First, onClickSendInvoice stores the
 * chosen purchase and posts a confirmation message built from the signed-in user. Then sendInvoice
 * requests the invoice for that stored purchase. One-shot outcomes are wrapped in Event, while
 * loading is a plain Boolean.
 */
package com.`is`.android.billetique.nfc.user.purchasehistory

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.calberio.core.util.coroutines.task
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.dal.repositories.TicketingRepository
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.`is`.android.billetique.nfc.models.purchase.PurchaseItem
import com.`is`.android.billetique.nfc.models.purchase.getReceiptType
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import com.`is`.android.stif.authentication.models.StifUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PurchaseHistoryViewModel(
    internal val repository: TicketingRepository,
    internal val requestInvoice: RequestInvoiceUseCase,
    private val pagedHistory: GetPagedPurchaseHistoryUseCase,
    val sdkTagManager: SDKTagManager,
    private val user: AuthenticationRepository,
    getUser: GetUserUseCase,
    private val context: Context
) : ViewModel() {

    var currentEmail: String? = null
    /**
     * Set by onClickSendInvoice and read with !! in requestForInvoice, so it must hold a purchase
     * before sendInvoice is called.
     */
    internal var purchaseHistorySelected: PurchaseHistory? = null

    private val _offerList = MutableLiveData<Event<List<PurchaseItem>>>()
    val offerList: LiveData<Event<List<PurchaseItem>>> get() = _offerList

    private val _confirmInvoice = MutableLiveData<Event<Triple<String, SpannableString, String>>>()
    val confirmInvoice: LiveData<Event<Triple<String, SpannableString, String>>> = _confirmInvoice

    private val _invoiceSentError = MutableLiveData<Event<Unit>>()
    val invoiceSentError: LiveData<Event<Unit>> get() = _invoiceSentError

    private val _emailSetEvent = MutableLiveData<Event<String>>()
    val emailSetEvent: LiveData<Event<String>> get() = _emailSetEvent

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _userStatus = MutableLiveData<Event<Boolean>>()
    val userStatus: LiveData<Event<Boolean>> = _userStatus

    init {
        // distinctUntilChanged skips repeated equal user values, so a status event is posted only
        // when the emitted user changes; the event carries true when a user is present.
        getUser()
            .distinctUntilChanged()
            .onEach {
                _userStatus.postValue(Event(it != null))
            }
            .launchIn(viewModelScope)
    }

    val history: Flow<PagingData<PurchaseItem>>
        get() {
            // Each read of this property calls pagedHistory again and caches a new flow, so
            // separate reads do not share one cache.
            return pagedHistory().cachedIn(viewModelScope)
        }

    fun loadUICCAchat() {
        viewModelScope.task {
            request {
                repository.getValidOfferOperation()
            }
            success {
                // Offers whose support equals "External_Card" are dropped; the remaining list is
                // posted as a single event.
                _offerList.value = Event(it.filter { it.support != "External_Card" })
            }
        }
    }

    fun onClickSendInvoice(item: PurchaseHistory) {
        purchaseHistorySelected = item
        // With no current user nothing is posted, though the purchase above is already stored.
        val user = user.currentUser.value as StifUser?
        user?.let {
            // Builds the confirmation text, then posts the product name, the styled message and
            // the email as a Triple.
            SpannableString(
                context.getString(
                    R.string.ticketing_invoice_confirm_mail,
                    user.firstName,
                    user.email
                )
            ).apply {
                // Colours the first occurrence of the email in the message; for an email of length
                // 15 found at index 20, the span covers 20 to 35.
                setSpan(
                    ForegroundColorSpan(context.getColor(R.color.ticketing_default_button_color)),
                    indexOf(user.email),
                    indexOf(user.email) + user.email.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.also { message ->
                _confirmInvoice.value = Event(Triple(item.productName, message, user.email))
            }
        }
    }

    fun sendInvoice(email: String) {
        requestForInvoice(email)
    }

    private fun requestForInvoice(email: String) {
        // _loading is handed to the task helper and is written nowhere else in this class.
        viewModelScope.task(loading = _loading) {
            request {
                val orderId = purchaseHistorySelected!!.orderId
                val type = purchaseHistorySelected!!.getReceiptType()
                requestInvoice(orderId, type, email)
            }
            success {
                // Posts the email the request used, which can differ from the signed-in user's
                // email shown in the confirmation.
                _emailSetEvent.value = Event(email)
            }
            error {
                _invoiceSentError.value = Event(Unit)
            }
        }
    }
}
