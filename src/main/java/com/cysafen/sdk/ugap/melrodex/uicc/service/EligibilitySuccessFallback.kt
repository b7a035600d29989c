package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.melrodex.nfclib.MelrodexServiceInstance

/**
 * Reports the card as eligible without any service instance.
 */
internal class EligibilitySuccessFallback(
    val success: (status: Status, instances: List<MelrodexServiceInstance>?) -> Unit,
) : () -> Unit {

    /**
     * Reports eligibility with a null instance list and writes nothing to the database, so the
     * success callback must accept null.
     */
    override fun invoke() {
        success(Status.ELIGIBLE, null)
    }

}
