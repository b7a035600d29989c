/*
 * Holds UI state for editing the user's info: LiveData loading flag, an observable submitting
 * flag, Event2-wrapped dismiss and save events, and an error event that starts from
 * EditStates.INITIAL. When the ViewModel is created it collects the user flow in viewModelScope,
 * so collection ends when the ViewModel is cleared. Each emitted user is passed to colorProvider
 * and stored in a private MediatorLiveData.
 */
package stif.infoedit

import analytics.FeedbackTracker
import android.content.res.Resources
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.LinkOpener
import app.core.result.Event2
import app.userinfo.consent.UserFlowSource
import app.userinfo.consent.UserRequestUpdater
import app.userinfo2.IdfmUser
import editstate.EditStates
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.databinding.ObservableBoolean
import uistate.ErrorEvent

class StifInfoEditViewModel(
    private val resources: Resources,
    private val sdkTagManager: FeedbackTracker,
    private val updateIdfmUser: UserRequestUpdater,
    getIdfmUserFlow: UserFlowSource,
    private val openBrowser: LinkOpener,
) : ViewModel() {

    val colorProvider = ResourceColorProvider(resources)

    val loading = MutableLiveData(false)

    /**
     * ObservableBoolean serves data binding directly, unlike the LiveData fields around it.
     */
    val submitting = ObservableBoolean(false)

    val errorEvent = ErrorEvent(EditStates.INITIAL)

    val dismissEvent = MutableLiveData<Event2<Unit>>()

    private val stifInfo = MediatorLiveData<IdfmUser>()

    val saveEvent = MutableLiveData<Event2<Unit>>()

    /**
     * Anonymous object with no overrides, so every member keeps the interface's default behaviour.
     */
    val stateListener: StateListener = object : StateListener {}

    init {
        // Keeps the colour provider and the exposed user in sync with every emitted user.
        getIdfmUserFlow().onEach {
            colorProvider.update(it)
            // viewModelScope runs on the main dispatcher, so this setValue happens on the main
            // thread as LiveData requires.
            stifInfo.value = it
        }.launchIn(viewModelScope)
    }
}
