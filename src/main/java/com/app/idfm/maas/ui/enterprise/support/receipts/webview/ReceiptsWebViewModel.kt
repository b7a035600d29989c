/*
 * Reads four string arguments from the saved state, using an empty string when a key is absent,
 * and holds a flag that starts false; the screen shows its success dialog once startLoading sets
 * it to true.
 */
package com.app.idfm.maas.ui.enterprise.support.receipts.webview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ReceiptsWebViewModel(handle: SavedStateHandle, val sdkTagManager: FeedbackTracker) : ViewModel() {

    val brandId = handle.get<String>("INTENT_BRAND_ID") ?: ""
    val supportName = handle.get<String>("INTENT_SUPPORT_NAME") ?: ""
    val url = handle.get<String>("INTENT_URL") ?: ""
    val callbackUrl = handle.get<String>("INTENT_CALLBACK_URL") ?: ""

    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading

    /**
     * Setting the value to true again is a no-op for collectors, because StateFlow skips equal
     * values.
     */
    fun startLoading() {
        mutableLoading.value = true
    }
}
