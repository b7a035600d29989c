/*
 * Reports STATUS_OK on every status check, taking no input.
 */
package com.cysafen.sdk.ugap.eligibility.service.mock

import com.cysafen.sdk.ugap.eligibility.service.mock.util.SdkResponse

internal class CheckStatus {

    fun checkStatus(): SdkResponse = SdkResponse.STATUS_OK

}
