/*
 * Runs a get-info flow: start stores the parameters and callback, registers the ESE source type,
 * adds one SDKGetInfo step per source type and then executes. When the flow ends, the stored
 * result goes to the callback as Info, or an error is reported if there is no result. Fatal errors
 * and timeouts are sent to the same callback. The callback and params fields are shared state set
 * by start, so start must run before any of the *Sent hooks fire.
 */
package com.cysafen.sdk.ugap.info.get.flow

import android.os.IInterface

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.info.get.callback.GetInfoCallback
import com.cysafen.sdk.ugap.info.get.flow.strategy.SDKGetInfo
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters

internal object FlowGetInfoSdk : AbstractFlowService() {

    override var loggerName = "FlowGetInfoSdk"
    override fun isStatusAcceptedForStep(status: Status, sourceType: SourceType, step: AbstractFlowStep) = true

    /**
     * Set only in start; reading it before start has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: GetInfoCallback
    lateinit var params: GetInfoParameters

    override fun start(parameters: AbstractEntryPoint, callback: IInterface) {
        // These casts throw ClassCastException if the caller passes another parameter or callback
        // type.
        this.params = parameters as GetInfoParameters
        this.callback = callback as GetInfoCallback

        clear()
        // Steps are added and the flow is executed only inside the finished block, after the
        // source types have been registered.
        initSourceTypes {
            getInfoStep()
            execute(parameters)
        }
    }

    private fun getInfoStep() {
        sourceTypes.forEach { _ ->
            addStep(step = SDKGetInfo(this))
        }
    }

    override fun endedCallbackSent(status: Map<SourceType, StatusReport>) {
        // A non-null resultObject is cast to Info, so a result of another type throws
        // ClassCastException; a null result is reported as BACKEND_SERVICE_UNAVAILABLE with
        // NO_CAUSE.
        resultObject?.let {
            callback.onInfoReceived(it as Info)
        } ?: callback.onError(Failure.BACKEND_SERVICE_UNAVAILABLE, Cause.NO_CAUSE)
    }

    override fun fatalErrorSent(failure: Failure, cause: Cause) {
        callback.onError(failure, cause)
    }

    override fun initSourceTypes(sourceType: SourceType?, finished: () -> Unit) {
        sourceTypes.add(SourceType.ESE)
        if (sourceTypes.isEmpty()) {
            sendEndedCallback(result)
        }
        finished()
    }

    override val stateRuleException: Array<Status> get() {
        UGAPLogger.info("getStateRuleException nothing to do")
        return arrayOf(Status.NOT_INITIALIZED)
    }

    override fun getStateRuleExceptionErrorReturned(sourceType: SourceType): Status {
        UGAPLogger.info("getStateRuleExceptionErrorReturned nothing to do")
        return Status.NOT_INITIALIZED
    }

    override fun inProgressCallbackSent(status: Map<SourceType, StatusAndCause>) {
        UGAPLogger.info("sendInProgressCallback nothing to do")
    }

    override fun timeOutSent() {
        callback.onTimeOut()
    }
}
