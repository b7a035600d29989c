/*
 * Reports install progress and outcome: progress and success may pass a null instance status, and
 * failure gives a Status plus a cause.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.callback

import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus

internal interface UICCInstallCallback {
    fun isInProgress(serviceNfcInstanceStatus: ServiceNfcInstanceStatus?)
    fun isInstalled(serviceNfcInstanceStatus: ServiceNfcInstanceStatus?)
    fun isNotInstalled(status: Status, cause: String)
}
