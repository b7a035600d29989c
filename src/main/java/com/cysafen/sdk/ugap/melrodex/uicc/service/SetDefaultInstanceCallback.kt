/*
 * Marks every returned service instance whose secure element is a SIM as the default, ignoring the
 * status argument.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus

object SetDefaultInstanceCallback: Function2<List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus, Unit> {
    override fun invoke(result: List<MelrodexServiceInstance>?, status: ServiceNfcInstanceStatus) {
        // A null list does nothing and skips the log; an empty list logs but sets nothing.
        result?.let {
            UGAPLogger.info("==== melrodex.setDefaultInstanceForService")
            result.forEach {
                if (it.se.type == SeType.SIM) {
                    it.setAsDefault()
                }
            }
        }
    }
}
