/*
 * Deletes, with their packages, each service instance whose secure element type is ESE, and leaves
 * instances on other SE types alone. One DeleteCallback is shared by all of these deletions, so
 * every ESE instance reports to the same onSuccess and onFailure. A null list, an empty list, or a
 * list with no ESE instance starts no deletion, and then neither function is called.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import com.melrodex.nfclib.response.MelrodexError

internal class DeleteWithPackageAction(
    private val onSuccess: () -> Unit,
    private val onFailure: (MelrodexError?) -> Unit
) : (List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus) -> Unit {

    override fun invoke(serviceInstanceList: List<MelrodexServiceInstance>?, failure: ServiceNfcInstanceStatus) {
        serviceInstanceList?.let { instances ->
            val callback = DeleteCallback(onSuccess, onFailure)
            instances.forEach {
                if (it.se.type == SeType.ESE) {
                    it.deleteWithPackage(callback)
                }
            }
        }
    }
}
