/*
 * Fetches help URL items through the use case on the ViewModel's coroutine scope and exposes the
 * outcome as LiveData: the list on success, or a fresh Event on failure. The loading state is tied
 * to the same request.
 */
package com.`is`.android.billetique.nfc.sav.ui.faqmsp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.domain.OpenBrowserUseCase
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.domain.GetHelpUrlsUseCase
import com.`is`.android.billetique.nfc.models.faqmsp.HelpUrlItem

class SavFaqMspViewModel(
    private val getHelpUrls: GetHelpUrlsUseCase,
    val tagManager: SDKTagManager,
    val openBrowserUseCase: OpenBrowserUseCase
) : ViewModel() {

    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = _loading

    private val _error: MutableLiveData<Event<Unit>> = MutableLiveData()
    /**
     * Each failure posts a new Event(Unit) instead of a plain flag, so two failures in a row are
     * two distinct values.
     */
    val error: LiveData<Event<Unit>> by this::_error

    private val _helpUrls: MutableLiveData<List<HelpUrlItem>> = MutableLiveData()
    val helpUrls: LiveData<List<HelpUrlItem>> by this::_helpUrls

    fun fetchHelpUrls() {
        // _loading is handed to the task helper and is never written in this class.
        viewModelScope.task(loadingMutableLiveData = _loading) {
            request {
                getHelpUrls()
            }
            success {
                // postValue allows the result to be posted from a background thread; observers
                // receive it on the main thread afterwards.
                _helpUrls.postValue(it)
            }
            error {
                _error.postValue(Event(Unit))
            }
        }
    }

}
