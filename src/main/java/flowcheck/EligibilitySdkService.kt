/*
 * Runs a card eligibility check as a singleton flow service and forwards its outcome to a
 * caller-supplied SdkCallback. bindSdk stores the request and callback, signals the start, resets
 * the service and runs an Android version check. On success, two card reader steps are added and
 * the stored request is executed; on failure, a fatal error is sent. Base-class hooks get fixed
 * answers, and end, fatal and timeout events are relayed to the callback while progress updates
 * are dropped.
 */
package flowcheck

import android.os.IInterface
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import flow.service.AbstractFlowService
import app.cardreader.CardReaderFactory
import entrypoint.EligibilityEntryPoint
import sdkcallback.SdkCallback
import sdk.startup.AndroidVersionCheck
import sdk.startup.FlowStep

object EligibilitySdkService : AbstractFlowService() {

    var sdkName = "FlowCheckEligiblitySdk"

    var request: EligibilityEntryPoint? = null
    var callback: SdkCallback? = null


    private fun runEligibilityCheck() {
        addCardEmulators()
        // request must already have been set by bindSdk, otherwise the non-null assertion throws.
        execute(request!!)
    }

    private fun handleFatalError(it: EntryPoint) {
        sendFatalError(it)
    }

    override fun notifyTimeOut() {
        callback?.onTimeOut()
    }

    fun addCardEmulators() {
        // Steps are added in this order: external card first, HCE second.
        addStep(CardReaderFactory.createReader(SourceType.EXTERNAL_CARD, this))
        addStep(CardReaderFactory.createReader(SourceType.HCE, this))
    }

    fun bindSdk(parameters: AbstractEntryPoint, callback: IInterface) {
        // These casts throw ClassCastException when the arguments are not an SdkCallback and an
        // EligibilityEntryPoint.
        this.callback = callback as SdkCallback
        this.request = parameters as EligibilityEntryPoint
        this.callback?.onStarted()
        reset()
        // The first lambda runs the check when the version check passes; the second turns its
        // failure into a fatal error.
        AndroidVersionCheck({ runEligibilityCheck() }) { handleFatalError(it) }
    }



    /**
     * Every step is allowed regardless of status or source.
     */
    override fun isAllowed(status: EligibilityStatus, sourceType: SourceType, step: FlowStep): Boolean {
        return true
    }

    override fun resolveExceptionStatus(sourceType: SourceType): EligibilityStatus {
        return EligibilityStatus.NOT_INITIALIZED
    }

    /**
     * No status is treated as an error status.
     */
    override fun getErrorStatuses(): Array<EligibilityStatus> {
        return arrayOf()
    }

    override fun onEnded(status: Map<SourceType, StatusReport>) {
        this.callback?.onEnded(status)
    }

    override fun onFatalError(failure: EntryPoint, cause: EntryPointCallback) {
        this.callback?.onFatalError(failure, cause)
    }

    override fun getLogTag(): String {
        return sdkName
    }

    /**
     * Progress reports are ignored, and the callback is not notified of them.
     */
    override fun onInProgress(status: Map<SourceType, StatusAndCause>) {
        Unit
    }
}
