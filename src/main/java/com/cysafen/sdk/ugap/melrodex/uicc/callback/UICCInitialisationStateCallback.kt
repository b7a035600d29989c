/*
 * Reports whether the SE is initialised, with no payload on either path.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.callback

internal interface UICCInitialisationStateCallback {
    fun seInitialized()
    fun seNotIniatialied()
}
