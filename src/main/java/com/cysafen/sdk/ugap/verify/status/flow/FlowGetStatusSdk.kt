/*
 * Runs a status check over several source types. start casts the generic entry point and callback
 * to their status-specific types, adds one card-status step per requested source type, then
 * executes them. The base service reports back through the overridden hooks: the final per-source
 * report goes out with the device's Android ID, and fatal errors and timeouts are relayed to the
 * same callback. params and callback are lateinit, so every hook depends on start having run
 * first.
 */
package com.cysafen.sdk.ugap.verify.status.flow

import android.os.IInterface

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.verify.status.callback.GetStatusCallback
import com.cysafen.sdk.ugap.verify.status.flow.strategy.factory.FactoryCardGetStatus
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters

import kotlin.comparisons.compareBy
import kotlin.comparisons.thenBy

class FlowGetStatusSdk : AbstractFlowService() {

    lateinit var params: GetStatusParameters
    lateinit var callback: GetStatusCallback

    override var loggerName: String = "FlowGetStatusSdk"

    override fun start(parameters: AbstractEntryPoint, callback: IInterface) {
        val getStatusParameters = parameters as GetStatusParameters
        params = getStatusParameters
        // Both casts throw ClassCastException if the caller passes other parameter or callback
        // types.
        this.callback=callback as GetStatusCallback

        clear()

        sourceTypes = getStatusParameters.sourceTypes
        when(getStatusParameters.sourceTypes.size){
            1->{ val type = getStatusParameters.sourceTypes.first() }
        }

        // Steps are added before execute, so the flow runs with the full step list.
        verifyStatusStep()
        execute(parameters)
    }

    private fun verifyStatusStep() {
        // Steps follow list order, and a repeated source type adds a repeated step.
        for(it in sourceTypes) {
            addStep(FactoryCardGetStatus.getCardStatusStep(it, this))
        }
    }

    override fun endedCallbackSent(status: Map<SourceType, StatusReport>) {
        // An empty source list sends no result callback at all.
        if(params.sourceTypes.size>0) {
            // Only the first requested type decides the ordering. If it is EXTERNAL_CARD, the map
            // is passed on as received. Otherwise the keys are sorted alphabetically by enum name.
            if(params.sourceTypes.first() == SourceType.EXTERNAL_CARD) {
                callback.onStatusReceived(DeviceUtils.getAndroidID(), status)
            }
            else {
                callback.onStatusReceived(
                    DeviceUtils.getAndroidID(),
                    status.toSortedMap(compareBy<SourceType> { it.name }.thenBy { it })
                )
            }
        }
    }

    override fun fatalErrorSent(failure: Failure, cause: Cause) {
        (callback).onError(
            failure,
            cause
        )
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


    /**
     * Every status is accepted for every step.
     */
    override fun isStatusAcceptedForStep(status: Status, sourceType: SourceType, step: AbstractFlowStep): Boolean {
        return true
    }
    override fun timeOutSent() {
        (callback).onTimeOut()
    }


}
