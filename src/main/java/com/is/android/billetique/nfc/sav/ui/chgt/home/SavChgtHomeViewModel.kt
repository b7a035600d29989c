/*
 * Drives the home screen for support replacement. The info view's button fires a one-shot
 * eligibility request through `requestEligibility`. `fetchContract` loads the contracts for the
 * selected support's type and posts them once, wrapped in an `Event`. `retrieveStatus` loads the
 * support status, retains it and only then signals `statusEvent`. Both loads send failures to
 * `processError`, and `retry` reruns only the status load.
 */
package com.`is`.android.billetique.nfc.sav.ui.chgt.home

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.GetContractsUseCase
import com.`is`.android.billetique.nfc.domain.GetSupportStatusUseCase
import com.`is`.android.billetique.nfc.models.contracts.SupportContent
import com.`is`.android.billetique.nfc.sav.commons.SavButton
import com.`is`.android.billetique.nfc.sav.commons.SavGenericInfoView
import com.`is`.android.sharedextensions.getCompatDrawable

class SavChgtHomeViewModel(
    context: Context,
    private val delegate: InitStatusDelegate,
    @get:VisibleForTesting internal val getStatus: GetSupportStatusUseCase,
    @get:VisibleForTesting internal val getContract: GetContractsUseCase,
    val sdkTagManager: SDKTagManager
) : BaseViewModel(),
    InitStatusDelegate by delegate {

    /**
     * The info view's button writes a fresh `Event(Unit)` here on each press.
     */
    private val _requestEligibility = MediatorLiveData<Event<Unit>>()
    val requestEligibility: LiveData<Event<Unit>>
        get() = _requestEligibility

    @VisibleForTesting
    internal val _statusEvent = MediatorLiveData<Unit>()
    val statusEvent: LiveData<Unit>
        get() = _statusEvent

    @VisibleForTesting
    internal val _cardContent = MediatorLiveData<Event<SupportContent>>()
    val cardContent: LiveData<Event<SupportContent>>
        get() = _cardContent

    var showQuestion: Boolean = true
    var hasRequestEligibility: Boolean = true

    val inProgress = ObservableBoolean(true)

    /**
     * Built once when the view model is created, reading its strings and drawables from the
     * constructor `context`; that context is not kept as a field.
     */
    val infoView: SavGenericInfoView = run {
        val title = context.getString(R.string.sav_item_replacement)
        val content = context.getString(R.string.sav_chgt_home_info_header)
        val contentIcon = context.getCompatDrawable(R.drawable.stif_sav_ic_installation)
        val alertIcon = context.getCompatDrawable(R.drawable.stif_ticketing_ic_red_alert)
        val btnAction = SavButton(
            res = R.string.sav_test_eligibility,
            action = {
                _requestEligibility.value = Event(Unit)
            }
        )

        SavGenericInfoView(
            contentIcon, alertIcon, content, title, action = btnAction
        )
    }

    fun fetchContract() {
        viewModelScope.task {
            request { getContract(getSelectedSupport().type) }
            // `postValue` lets the result arrive from whatever thread runs the task's success
            // callback.
            success { _cardContent.postValue(Event(it)) }
            error { processError(it) }
        }
    }

    /**
     * Retrying reloads only the status; `fetchContract` has to be called again separately.
     */
    override fun retry() {
        retrieveStatus()
    }
    fun retrieveStatus() {
        viewModelScope.task {
            request { getStatus() }
            success {
                // Statuses are retained before `statusEvent` fires, so observers reacting to the
                // signal see the updated statuses.
                retainStatuses(it)
                _statusEvent.postValue(Unit)
            }
            error { processError(it) }
        }
    }


}
