/*
 * Routes taps on profile sections according to whether the user is signed in. When connected, a
 * tap is posted as a one-shot selection event. When not, the tapped item is held, a login event is
 * posted, and onUserConnection later replays the held item. Connection state comes from a flow
 * collected in viewModelScope from construction, and bindWith separately sets a count of missing
 * personal fields for data binding.
 */
package com.`is`.android.billetique.nfc.user.profile

import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authentication.ListenToUserConnectionUseCase as ListenToUserConnection
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.stif.authentication.models.StifUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StifUserProfileViewModel(
    listenToUserConnection: ListenToUserConnection,
    delegate: InitStatusDelegate,
    val sdkTagManager: SDKTagManager
) :
    ViewModel(), InitStatusDelegate by delegate {

    /**
     * Written by the connection flow or setUserConnected and read by onItemSelected to choose
     * between prompting login and selecting the item.
     */
    private var isUserConnected = false
    /**
     * Item tapped while disconnected, held until onUserConnection replays it; a later disconnected
     * tap overwrites it.
     */
    private var savItem : SavProfileSectionItem? = null
    private val _showLogin = MutableLiveData<Event<Unit>>()
    private val _itemSelected = MutableLiveData<Event<SavProfileSectionItem>>()
    /**
     * Each emitted boolean updates isUserConnected; flowOn(Dispatchers.IO) moves only the upstream
     * flow work onto IO, while collection runs in viewModelScope.
     */
    init {
        listenToUserConnection()
            .onEach { setUserConnected(it) }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    var personalInfoCount = ObservableInt(0)

    val profileActions = arrayListOf(
        SavProfileSectionItem(R.drawable.stif_ticketing_ic_shopping_cart, R.string.ticketing_profile_purchase, SavProfileSectionCategory.PURCHASE, ObservableInt(0)),
        SavProfileSectionItem(R.drawable.stif_ticketiing_ic_account_circle_blue, R.string.ticketing_profile_information, SavProfileSectionCategory.PERSONAL_INFO, ObservableInt()),
        SavProfileSectionItem(R.drawable.stif_ticketing_ic_payment, R.string.ticketing_profile_payment, SavProfileSectionCategory.PAYMENT, ObservableInt()),
        SavProfileSectionItem(R.drawable.stif_ticketing_ic_validations, R.string.ticketing_profile_validations, SavProfileSectionCategory.VALIDATION_HISTORY, ObservableInt(0)),
        SavProfileSectionItem(R.drawable.stif_ticketing_ic_heart, R.string.ticketing_profile_notification, SavProfileSectionCategory.NOTIFICATION, ObservableInt(0))
    )

    fun isUserConnected() = isUserConnected

    fun setUserConnected(isUserConnected: Boolean) {
        this.isUserConnected = isUserConnected
    }

    fun getSavItem() = savItem

    fun setSavItem(savItem: SavProfileSectionItem?) {
        this.savItem = savItem
    }

    fun getShowLogin(): LiveData<Event<Unit>> = _showLogin

    fun getItemSelected(): LiveData<Event<SavProfileSectionItem>> = _itemSelected

    // Counts the personal information fields the user has not filled in yet
    fun bindWith(currentUser: StifUser?) {
        // Reset first so a null user leaves zero instead of a stale count; for example, a null
        // photo with a set birthDate yields 1.
        personalInfoCount.set(0)
        currentUser?.let {
            personalInfoCount.set(0)
            if (it.photo == null) {
                personalInfoCount.set(personalInfoCount.get()+1)
            }
            if (it.birthDate == null) {
                personalInfoCount.set(personalInfoCount.get()+1)
            }
        }
    }

    fun onItemSelected(item: SavProfileSectionItem) {
        if (!isUserConnected) {
            savItem = item
            // Posting lets the caller show login; the item waits in savItem for onUserConnection.
            _showLogin.postValue(Event(Unit))
        }else {
            _itemSelected.postValue(Event(item))
        }
    }

    fun onUserConnection() {
        // Replays at most once: savItem is cleared after posting, so a repeated call with nothing
        // held posts nothing.
        if (savItem != null) {
            _itemSelected.postValue(Event(savItem!!))
            savItem = null
        }
    }

}
