/*
 * Delivers version Info on success; no failure method is declared.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.callback

import com.cysafen.sdk.ugap.common.entrypoint.Info

internal interface UICCGetVersionsCallback {
    fun onSuccess(versions: Info)
}
