package com.cysafen.sdk.ugap.melrodex.uicc.callback

import com.melrodex.nfclib.response.MelrodexError

/**
 * Success and failure are separate methods; only failure carries the Melrodex error.
 */
internal interface BindSdkCallback {
    fun isBound()
    fun isNotBound(error: MelrodexError)
}
