/*
 * Marks as default every returned service instance whose secure element type matches the requested
 * source type, resolved by name through SeType.fromName. The status argument is ignored.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus

internal class SetInstanceCallback(private val sourceType: SourceType) : Function2<List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus, Unit> {
    override fun invoke(result: List<MelrodexServiceInstance>?, status: ServiceNfcInstanceStatus) {
        result?.let {
            UGAPLogger.info("==== melrodex.setInstanceForService")
            result.forEach {
                val seInstanceType = it.se.type
                // If more than one instance matches, setAsDefault is called on each of them in
                // list order.
                if (seInstanceType == SeType.fromName(sourceType.name)) {
                    it.setAsDefault()
                }
            }
        }
    }
}
