/*
 * Singleton flow that checks whether the external card and HCE sources are eligible. start casts
 * its parameters and callback to the eligibility types, keeps them in the object's fields, reports
 * onStarted, calls clear(), then builds CheckAndroidMin with two lambdas: success queues one step
 * per source and executes the flow, error sends a fatal error. Results come back through the
 * overridden hooks, which forward ended, fatal error and timeout to the stored callback and drop
 * in-progress updates. Because state lives in this object, a new start replaces the callback and
 * parameters of the previous one.
 */
package com.cysafen.sdk.ugap.eligibility.flow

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
import com.cysafen.sdk.ugap.common.flow.step.CheckAndroidMin
import com.cysafen.sdk.ugap.eligibility.callback.CheckEligibilityCallback
import com.cysafen.sdk.ugap.eligibility.flow.strategy.factory.FactoryEligibility
import com.cysafen.sdk.ugap.eligibility.params.EligibilityParameters

/**
 * Flow checking the eligibility of the external card and HCE sources
 */
object FlowCheckEligiblitySdk: AbstractFlowService() {
    override var loggerName: String = "FlowCheckEligiblitySdk"
    /**
     * Null until start assigns it; the hooks use safe calls so they do nothing before then.
     */
    var checkEligibilityCallback: CheckEligibilityCallback? = null
    var checkEligibilityParameters: EligibilityParameters? = null
    /**
     * Adds the eligibility steps for the external card and HCE sources
     */
    internal fun checkEligibilityStep() {
        // Steps are added external card first, then HCE, and nothing is queued until the Android
        // minimum check succeeds.
        addStep(FactoryEligibility.getEligibilityStep(SourceType.EXTERNAL_CARD, this))
        addStep(FactoryEligibility.getEligibilityStep(SourceType.HCE, this))
    }

    override fun start(parameters: AbstractEntryPoint, callback: IInterface) {
        // Both casts throw ClassCastException if the caller passes other entry point or callback
        // types, before onStarted is called.
        checkEligibilityCallback = callback as CheckEligibilityCallback
        checkEligibilityParameters = parameters as EligibilityParameters
        checkEligibilityCallback!!.onStarted()
        clear()
        CheckAndroidMin(
            success = {
                checkEligibilityStep()
                FlowCheckEligiblitySdk.execute(checkEligibilityParameters!!)
            },
            error = {
                sendFatalError(it)
            }
        )
    }

    override fun endedCallbackSent(status: Map<SourceType, StatusReport>) {
        checkEligibilityCallback?.onEnded(status)
    }

    override fun inProgressCallbackSent(status: Map<SourceType, StatusAndCause>) {
        // Nothing to do
    }

    override fun fatalErrorSent(failure: Failure, cause: Cause) {
        checkEligibilityCallback?.onError(failure, cause)
    }

    override fun timeOutSent() {
        checkEligibilityCallback?.onTimeOut()
    }

    /**
     * Every status is accepted for every step and source.
     */
    override fun isStatusAcceptedForStep(status: Status, sourceType: SourceType, step: AbstractFlowStep): Boolean {
        return true
    }

    /**
     * Any source that hits a state rule exception is reported as NOT_INITIALIZED.
     */
    override fun getStateRuleExceptionErrorReturned(sourceType: SourceType): Status {
        return Status.NOT_INITIALIZED
    }

    /**
     * A new empty array is built on each read, so no status is treated as a state rule exception.
     */
    override val stateRuleException: Array<Status> get() {
        return arrayOf()
    }
}
