/*
 * Runs a single-instance get-info flow. startGetInfo stores the parameters and callback, resets
 * the inherited flow state, and inside runFlow queues one SdkGetInfoOperation per source type
 * before calling execute with the parameters. Results come back through the base-class hooks:
 * onEnded passes the parcelable to the callback as Info, or reports BACKEND_SERVICE_UNAVAILABLE
 * when it is null; fatal errors go straight to the callback, and a timeout calls onFinished.
 * Because this is an object, every caller shares getInfoParameters and callback, and each new
 * start replaces them.
 */
package mirafen

import android.os.IInterface
import app.info.ipc.GetInfoCallback
import app.sdkinfo.SdkGetInfoOperation
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import flow.service.AbstractFlowService
import sdk.startup.FlowStep

object GetInfoFlowService : AbstractFlowService() {

    /**
     * Both fields are lateinit, so any hook that runs before startGetInfo throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getInfoParameters: GetInfoParameters
    lateinit var callback: GetInfoCallback

    override fun onFatalError(failure: EntryPoint, cause: EntryPointCallback) {
        callback.onInfoReady(failure, cause)
    }

    override fun onEnded(status: Map<SourceType, StatusReport>) {
        // A null parcelable means no result arrived; the early return keeps onInfo from being
        // called with nothing.
        val info = parcelable ?: let {
            callback.onInfoReady(EntryPoint.BACKEND_SERVICE_UNAVAILABLE, EntryPointCallback.NO_CAUSE)
            return
        }
        // The cast throws ClassCastException if the parcelable is some other type.
        callback.onInfo(info as Info)
    }

    override fun onInProgress(status: Map<SourceType, StatusAndCause>) {
        EventReporter.logMessage("sendInProgressCallback nothing to do")
    }

    override fun initSourceTypes(sourceType: SourceType?, finished: () -> Unit) {
        // ESE is the only source type this flow adds.
        sourceTypes.add(SourceType.ESE)
        if (sourceTypes.isEmpty()) {
            sendEndedCallback(statuses)
        }
        finished()
    }

    override val errorStatuses: Array<EligibilityStatus>
        get() {
            EventReporter.logMessage("getStateRuleException nothing to do")
            return arrayOf(EligibilityStatus.NOT_INITIALIZED)
        }

    override fun notifyTimeOut() {
        callback.onFinished()
    }

    override val logTag = FLOW_NAME

    override fun resolveExceptionStatus(sourceType: SourceType): EligibilityStatus {
        EventReporter.logMessage("getStateRuleExceptionErrorReturned nothing to do")
        return EligibilityStatus.NOT_INITIALIZED
    }

    /**
     * Every step is allowed whatever its eligibility status.
     */
    override fun isAllowed(status: EligibilityStatus, sourceType: SourceType, step: FlowStep): Boolean {
        return true
    }

    fun subscribeStatuses() {
        // One operation is queued per source type, so with only ESE added the flow runs one
        // SdkGetInfoOperation.
        for (reader in sourceTypes) {
            addStep(SdkGetInfoOperation(this))
        }
    }

    fun startGetInfo(parameters: AbstractEntryPoint, callback: IInterface) {
        // A wrong argument type throws ClassCastException here. Both fields are set before reset
        // and runFlow, so hooks fired during the flow reach this caller's callback.
        getInfoParameters = parameters as GetInfoParameters
        this.callback = callback as GetInfoCallback
        reset()
        runFlow {
            subscribeStatuses()
            execute(parameters)
        }
    }

    private const val FLOW_NAME = "FlowGetInfoSdk"

}
