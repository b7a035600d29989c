/*
 * Returns newly built Mcard and SdkResponse objects from the HCE library, and ignores any response
 * delivered through the listener callback.
 */
package com.cysafen.sdk.ugap.eligibility.service.mock

import com.selbevia.libhce.model.Mcard
import com.selbevia.libhce.model.SdkResponse
import com.selbevia.libhce.services.HceClient

internal class GetmCardStatus: HceClient.HceClientListener {

    fun getmCardStatus(): Mcard = Mcard()
    fun getmCardStatusSDK(): SdkResponse = SdkResponse()

    override fun onResponse(message: String?, response: SdkResponse?) {}

}
