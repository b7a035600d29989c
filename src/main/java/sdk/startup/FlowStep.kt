/*
 * Base class for one step of a flow driven by an AbstractFlowService. executeStep logs and calls
 * the subclass's runStep, and the subclass then reports back through the notify methods, which
 * pass status, fatal errors or a parcelable to the service. A finished flag stops notifyResult,
 * notifyDone and notifyParcelResult from reporting twice. It is set by every notify method and
 * reopened by notifyInProgress. A null sourceType makes the step's status apply to all sources.
 */
package sdk.startup

import android.os.Parcelable

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.ResultStatus
import com.cysafen.sdk.ugap.common.entrypoint.SourceType

import app.sdkutils.EventReporter

import flow.service.AbstractFlowService

abstract class FlowStep {

    /**
     * False until a notify method has run. setFinished lets a caller reopen the step for another
     * report.
     */
    private var finished = false
    @JvmField protected var sourceType: SourceType? = null

    var flowService: AbstractFlowService? = null

    constructor(sourceType: SourceType, flowService: AbstractFlowService) {
        this.sourceType = sourceType
        this.flowService = flowService
    }

    constructor()

    constructor(sourceType: SourceType) {
        this.sourceType = sourceType
    }

    /**
     * With a null sourceType the status goes to every source; otherwise it goes to this step's own
     * source. A call made after finishing only logs.
     */
    open fun notifyResult(status: ResultStatus, cause: EntryPointCallback = EntryPointCallback.NO_CAUSE) {
        EventReporter.logMessage("notify result, status : ${status.name}")
        if (!finished) {
            flowService?.apply {
                if (sourceType == null) {
                    applyStatusToAll(status, cause)
                } else {
                    // The UICC initialization status is always attributed to the SIM.
                    if(status == ResultStatus.INITIALIZED_UICC)
                        updateStatusAndCause(SourceType.SIM, status, cause)
                    else updateStatusAndCause(sourceType!!, status, cause)
                }
            }
        }
        finished = true
    }

    /**
     * Unlike notifyResult and notifyDone, this forwards whatever the finished flag says, so a
     * fatal error reaches the service even after a result was reported.
     */
    open fun notifyFatalError(failure: EntryPoint, cause: EntryPointCallback = EntryPointCallback.NO_CAUSE) {
        EventReporter.logMessage("notify fatal error, status : ${failure.name}")
        flowService?.onFatalError(failure, cause)
        finished = true
    }

    open fun notifyDone() {
        logMessage("notify result")
        if (!finished) flowService?.apply { proceed() }
        finished = true
    }

    open fun notifyParcelResult(result: Parcelable) {
        EventReporter.logMessage("notify result, result : $result")
        flowService?.apply {
            // The parcelable is stored on the service even when the step has already finished;
            // only the proceed call is skipped.
            parcelable = result
            if (!finished) flowService!!.proceed()
        }
        finished = true
    }

    fun logMessage(message: String) {
        EventReporter.logMessage("${getStepName()} : $message")
    }

    fun setFinished(isFinished: Boolean) {
        this.finished = isFinished
    }

    fun setSourceType(type: SourceType?) {
        this.sourceType = type
    }

    fun getSourceType(): SourceType? = sourceType

    fun executeStep() {
        logMessage("execute step $this")
        runStep()
    }

    open fun notifyInProgress(status: ResultStatus) {
        EventReporter.logMessage("notify in progress, status : ${status.name}")
        // Reopening the step here means a later notifyResult or notifyDone is forwarded again.
        finished = false
        flowService?.apply {
            when (sourceType) {
                null -> setStatusForAll(status)
                else -> updateStatus(status = status, sourceType = sourceType!!)
            }
        }
    }

    abstract fun runStep()

    abstract fun supports(sourceType: SourceType): Boolean

    abstract fun getStepName(): String
}
