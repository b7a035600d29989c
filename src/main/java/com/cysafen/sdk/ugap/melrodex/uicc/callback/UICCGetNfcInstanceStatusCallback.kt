/*
 * Reports the result of reading an NFC instance status: success may pass null, and an error
 * carries a Status.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.callback

import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus

internal interface UICCGetNfcInstanceStatusCallback {
    fun isGetNfcInstanceStatusSuccess(serviceNfcInstanceStatus: ServiceNfcInstanceStatus?)

    fun isGetNfcInstanceStatusError(status: Status)
}
