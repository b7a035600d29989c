/*
 * Reports an HCE token sync as ACCEPTED on every call.
 */
package com.cysafen.sdk.ugap.eligibility.service.mock

import com.cysafen.sdk.ugap.eligibility.service.mock.util.SdkResponse

internal class SyncHceToken {

    fun sync(): SdkResponse = SdkResponse.ACCEPTED

}
