/*
 * Reports a delete outcome: success may pass a null instance status, and failure passes a Status.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.callback

import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus

internal interface UICCDeleteCallback {

    fun isDeleted(serviceNfcInstanceStatus: ServiceNfcInstanceStatus?)
    fun isNotDeleted(status: Status)
}
