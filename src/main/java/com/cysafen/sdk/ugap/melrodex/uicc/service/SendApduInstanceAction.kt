/*
 * Handles the list of NFC service instances returned by Melrodex. It picks the instance whose
 * secure element type name equals the requested source type name and sends the queued APDUs
 * through it. SendApduCallback then delivers the outcome. Each path that does not reach sendApdu,
 * including a thrown exception, reports SE_COMMUNICATION_ERROR with cause UNKNOWN.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.melrodex.nfcagent.Apdu
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import kotlin.jvm.internal.Ref

/**
 * The request is held in a Ref, so its list is read only when invoke runs, not when this action is
 * built.
 */
internal class SendApduInstanceAction(
    private val request: Ref.ObjectRef<ArrayList<Apdu>>,
    private val closeSession: Boolean,
    private val failed: (Failure, Cause) -> Unit,
    private val sourceType: SourceType,
    private val success: (List<ByteArray>) -> Unit
) : Function2<List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus, Unit> {

    override fun invoke(result: List<MelrodexServiceInstance>?, status: ServiceNfcInstanceStatus) {
        if (!result.isNullOrEmpty()) {
            // The catch covers exceptions thrown while matching or synchronously by sendApdu;
            // failures reported later arrive through SendApduCallback instead.
            try {
                // Pick the secure element instance whose type matches the requested source
                val seInstance = result.firstOrNull { it.se.type.name == sourceType.name }
                if (seInstance != null) {
                    seInstance.sendApdu(
                        SendApduCallback(success, failed),
                        request.element,
                        closeSession
                    )
                } else {
                    UGAPLogger.info("==== sendApdu failed")
                    failed.invoke(
                        Failure.SE_COMMUNICATION_ERROR,
                        Cause.UNKNOWN
                    )
                }
            } catch (ex: Exception) {
                UGAPLogger.info("==== sendApdu Error $result")
                failed.invoke(
                    Failure.SE_COMMUNICATION_ERROR,
                    Cause.UNKNOWN
                )
            }
        } else {
            UGAPLogger.info("==== sendApdu failed $status")
            failed.invoke(
                Failure.SE_COMMUNICATION_ERROR,
                Cause.UNKNOWN
            )
        }
    }
}
