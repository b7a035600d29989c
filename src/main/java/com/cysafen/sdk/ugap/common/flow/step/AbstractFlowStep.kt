/*
 * Base class for one step of a flow driven by an AbstractFlowService. A subclass does its work in
 * execute, which executeStep logs and calls. It then reports back through one of the notify
 * methods. The finished flag guards those reports: notifyResult and notifyParcelableResult advance
 * the service only on the first report after notifyInProgress clears the flag. When sourceType is
 * set, progress and results are forwarded with that source; otherwise the source-less service
 * overloads are used. Without a service, the notify methods only log and update finished.
 */
package com.cysafen.sdk.ugap.common.flow.step

import android.os.Parcelable
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.util.UGAPLogger

abstract class AbstractFlowStep {

    constructor(flowService: AbstractFlowService) {
        this.flowService = flowService
    }

    constructor() {
        flowService = null
    }

    constructor(sourceType: SourceType, flowService: AbstractFlowService) {
        this.sourceType = sourceType
        this.flowService = flowService
    }

    constructor(sourceType: SourceType) {
        this.sourceType = sourceType
    }

    /**
     * Null after the no-argument or source-only constructor; each notify method then skips the
     * service call.
     */
    protected var flowService: AbstractFlowService? = null
    protected var sourceType: SourceType? = null

    /**
     * Set by every result or fatal-error report, and cleared again by notifyInProgress.
     */
    var finished = false

    abstract var loggerName: String


    fun info(message: String) {
        UGAPLogger.info("$loggerName : $message")
    }

    abstract fun execute()

    abstract fun allowsSourceType(sourceType: SourceType): Boolean

    fun executeStep() {
        info("execute step $this")
        execute()
    }

    open fun notifyInProgress(status: Status) {
        UGAPLogger.info("notify in progress, status : ${status.name}")
        finished = false
        flowService?.let {
            if (sourceType == null) it.notifyInProgress(status)
            else it.notifyInProgress(sourceType!!, status)
        }
    }

    open fun notifyResult() {
        info("notify result")
        // A second report before notifyInProgress is ignored, so the service moves on only once
        // per step run.
        if (!finished) flowService?.pushNextStep()
        finished = true
    }

    open fun notifyResult(status: Status, cause: Cause = Cause.NO_CAUSE) {
        UGAPLogger.info("notify result, status : ${status.name}")
        if (!finished) flowService?.let {
            if (sourceType == null) it.pushNextStep(status, cause)
            else if(status == Status.INITIALIZED_UICC) {
                it.pushNextStep(
                    SourceType.SIM,
                    status,
                    cause
                )
            }
            else {
                it.pushNextStep(sourceType!!, status, cause)
            }
        }
        finished = true

    }

    /**
     * Unlike the result methods, a fatal error reaches the service even when finished is already
     * set.
     */
    open fun notifyFatalError(failure: Failure, cause: Cause = Cause.NO_CAUSE) {
        UGAPLogger.info("notify fatal error, status : ${failure.name}")
        flowService?.sendFatalError(failure, cause)
        finished = true
    }

    open fun notifyParcelableResult(result: Parcelable) {
        UGAPLogger.info("notify result, result : $result")
        flowService?.let {
            // The result object is stored even on a repeated report; only the push to the next
            // step is skipped.
            it.resultObject = result
            if (!finished) it.pushNextStep()
        }
        finished = true
    }

}
