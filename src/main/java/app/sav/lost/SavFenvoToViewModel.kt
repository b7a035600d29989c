/*
 * Holds the lost-card screen state: two observable flags record the radio answer, and LiveData
 * carries the active contract and the loading indicator, with support actions supplied by
 * delegation.
 */
package app.sav.lost

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.core.LinkOpener
import androidx.databinding.ObservableBoolean
import contract.nl.WelsaRen
import coroutine.multiresult.task
import help.menu.SupportAction

class SavFenvoToViewModel(
    val openBrowser: LinkOpener,
    val sdkTagManager: FeedbackTracker,
    delegate: SupportAction,
) : ViewModel(), SupportAction by delegate {

    val reportedFlag = ObservableBoolean(false)
    val answeredFlag = ObservableBoolean(false)
    private val contract = MutableLiveData<WelsaRen?>()
    val contractResult: LiveData<WelsaRen?> get() = contract
    private val loading = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> get() = loading

    fun fetchNlActiveContract() {
        // The loading LiveData goes to the task helper; success posts the contract and any error
        // posts null, so null stands for both outcomes.
        viewModelScope.task<WelsaRen>(loader = loading) {
            setRequestBlock { execute() }
            setSuccessBlock { contract.value = it }
            setErrorHandler { contract.value = null }
        }
    }

    fun setReported(isReported: Boolean) {
        // Reported is set before answered: ObservableBoolean notifies only on a change, so a first
        // "no" leaves reported silent and the answered change triggers the refresh.
        reportedFlag.set(isReported)
        answeredFlag.set(true)
    }
}
