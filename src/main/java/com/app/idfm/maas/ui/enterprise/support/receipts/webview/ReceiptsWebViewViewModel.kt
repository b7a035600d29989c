/*
 * Reads four string arguments from the saved state once, when the view model is built, and holds a
 * success-dialog flag that starts false and is raised by onCallbackUrlCaught.
 */
package com.app.idfm.maas.ui.enterprise.support.receipts.webview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.calberio.sdktagmanager.SDKTagManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ReceiptsWebViewViewModel(
    handle: SavedStateHandle,
    val sdkTagManager: SDKTagManager
): ViewModel() {

    /**
     * orEmpty turns a missing key into an empty string, so these fields are never null.
     */
    val brandId = handle.get<String>("INTENT_BRAND_ID").orEmpty()
    val supportName = handle.get<String>("INTENT_SUPPORT_NAME").orEmpty()
    val url = handle.get<String>("INTENT_URL").orEmpty()
    val callbackUrl = handle.get<String>("INTENT_CALLBACK_URL").orEmpty()

    private val _showSuccessDialog = MutableStateFlow(false)
    val showSuccessDialog : StateFlow<Boolean> = _showSuccessDialog

    /**
     * This only moves the flag to true and nothing here resets it, so repeated calls leave it true
     * without a new emission.
     */
    fun onCallbackUrlCaught() {
        _showSuccessDialog.value = true
    }
}
