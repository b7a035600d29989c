/*
 * Passes an operation screen's outcomes to observers wrapped in Event2: postResult publishes
 * content and emitDone signals completion. It also exposes the user flow obtained once at
 * construction. Error handling and companion-session members are handed to the injected delegates.
 */
package app.sav3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.core.result.Event2
import app.nfc.support.SdkErrorHandler
import app.obvotec.ObvoTecContent
import app.userinfo.consent.UserFlowSource
import app.userinfo2.IdfmUser
import kotlinx.coroutines.flow.Flow
import nfc.ugapdomain.usecases.SettingsUseCase

class SavOperationViewModel(
    val openBrowser: LinkOpener,
    val getLastOperationDetails: SettingsUseCase,
    private val delegate: WatchCompanionSession,
    val sdkTagManager: FeedbackTracker,
    getIdfmUserFlowUseCase: UserFlowSource,
    private val errorDelegate: SdkErrorHandler,
) : ViewModel(), SdkErrorHandler by errorDelegate, WatchCompanionSession by delegate {
    private val resultMutableLiveData: MutableLiveData<Event2<ObvoTecContent>> =
        MutableLiveData<Event2<ObvoTecContent>>()
    val resultLiveData: LiveData<Event2<ObvoTecContent>>
        get() = resultMutableLiveData

    val userFlowState: Flow<IdfmUser?> = getIdfmUserFlowUseCase.invoke()

    private val doneMutableLiveData: MutableLiveData<Event2<Unit>> = MutableLiveData<Event2<Unit>>()
    val doneLiveData: LiveData<Event2<Unit>>
        get() = doneMutableLiveData


    /**
     * Sets value directly, so this and emitDone must be called on the main thread.
     */
    fun postResult(item: ObvoTecContent) {
        resultMutableLiveData.value = Event2(item)
    }

    fun emitDone() {
        doneMutableLiveData.value = Event2(Unit)
    }

    /**
     * Replaces the delegated retry with an empty body, so calling it here does nothing.
     */
    override fun retry() {
    }
}
