/*
 * Fetches the contracts for the selected support's type inside the view model's coroutine scope,
 * sends any failure to the shared error handling, and makes retry repeat the same fetch.
 */
package com.`is`.android.billetique.nfc.sav.ui.other

import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.GetContractsUseCase
import com.`is`.android.billetique.nfc.models.contracts.SupportContent

class SavOtherRequestViewModel(
    delegate: InitStatusDelegate,
    private val getContract: GetContractsUseCase,
    val sdkTagManager: SDKTagManager
) : BaseViewModel(), InitStatusDelegate by delegate {

    fun requestContract() {
        viewModelScope.task<SupportContent> {
            // The fetch uses the current selectedSupport, so that support must be set before this
            // runs.
            request { getContract.invoke(selectedSupport.type) }
            success { }
            error {
                processError(it)
            }
        }
    }

    /**
     * A retry reruns the whole fetch with whatever support is selected at that moment.
     */
    override fun retry() {
        requestContract()
    }
}
