/*
 * Declares a service as active on the first service instance it receives. It copies the
 * constructor values into a new ActiveServiceEntity. It is invoked with the instance list and a
 * status. A null or empty list does nothing, and in that case this class never hands callback to
 * the library.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.melrodex.nfcagent.ActiveServiceEntity
import com.melrodex.nfclib.Callback
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import java.util.Date

internal class DeclareServiceAction(
    private val sn: String,
    private val price: Double,
    private val currency: String,
    private val startDate: Date,
    private val endDate: Date,
    private val persoProfile: String,
    private val category: String,
    private val seId: String,
    private val callback: Callback<Any>
) : (List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus) -> Unit {

    override fun invoke(serviceInstanceList: List<MelrodexServiceInstance>?, instanceStatus: ServiceNfcInstanceStatus) {
        serviceInstanceList?.let {
            if (it.isNotEmpty()) {
                val unitTicketEntity = ActiveServiceEntity().apply {
                    this.sn = this@DeclareServiceAction.sn
                    this.price = this@DeclareServiceAction.price
                    this.currency = this@DeclareServiceAction.currency
                    this.startDate = this@DeclareServiceAction.startDate
                    this.endDate = this@DeclareServiceAction.endDate
                    this.persoProfile = this@DeclareServiceAction.persoProfile
                    this.category = this@DeclareServiceAction.category
                    this.seId = this@DeclareServiceAction.seId
                }
                UGAPLogger.info("==== declareActiveService unitTicketEntity created ")

                // Only the first instance gets the declaration, even when several are returned.
                // Its outcome reaches callback through declareActive.
                it.first().declareActive(callback, unitTicketEntity)
            }
        }
    }
}
