/*
 * Reports whether the service was activated; only failure carries a Status.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.callback

import com.cysafen.sdk.ugap.common.entrypoint.Status

internal interface UICCDeclareActiveServiceCallback {

    fun isActivated()
    fun isNotActivated(status: Status)
}
