/*
 * Answers an HCE eligibility check with STATUS_OK and a card status of ACTIVE on every call.
 */
package com.cysafen.sdk.ugap.eligibility.service.mock

import com.cysafen.sdk.ugap.eligibility.service.mock.util.CardStatus
import com.cysafen.sdk.ugap.eligibility.service.mock.util.SdkResponse

internal class CheckEligibilityHCE {

    fun checkEligibility(): SdkResponse = SdkResponse.STATUS_OK
    fun getCardStatus(): CardStatus = CardStatus.ACTIVE

}
