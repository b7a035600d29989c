/*
 * Runs the retrieve-pending-operations flow as a singleton flow service. The start method stores
 * the parameters and callback, sends onStarted, calls clear, and checks the network before queuing
 * one PendingOperationsManager step and executing. The base service asks isStatusAcceptedForStep
 * whether a step may run for each source type, and it reports failures and time-outs through the
 * stored callback. The callback and parameters live in object fields shared by all calls, so each
 * start replaces the previous ones.
 */
package com.cysafen.sdk.ugap.retrieve.pending.operations.flow

import android.os.IInterface
import android.os.RemoteException
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.flow.step.CheckNetworkAvailable
import com.cysafen.sdk.ugap.login.service.LoginService
import com.cysafen.sdk.ugap.retrieve.pending.operations.callback.RetrievePendingOperationsCallback
import com.cysafen.sdk.ugap.retrieve.pending.operations.flow.strategy.PendingOperationsManager
import com.cysafen.sdk.ugap.retrieve.pending.operations.params.RetrievePendingOperationsParameters

object FlowPendingOperationsProducts: AbstractFlowService() {

    lateinit var retrievePendingOperationsCallback: RetrievePendingOperationsCallback
    lateinit var retrievePendingOperationsParameters: RetrievePendingOperationsParameters
    override var loggerName = "FlowPendingOperationsProducts"

    @Throws(RemoteException::class)
    override fun start(parameters: AbstractEntryPoint, callback: IInterface) {
        // The casts throw ClassCastException on any other parameter or callback type, before
        // onStarted is sent.
        retrievePendingOperationsParameters = parameters as RetrievePendingOperationsParameters
        retrievePendingOperationsCallback = callback as RetrievePendingOperationsCallback

        retrievePendingOperationsCallback.onStarted()
        clear()

        // When the network is available, the block given to initSourceTypes adds the step and
        // executes. When it is not, the failure goes to sendFatalError.
        CheckNetworkAvailable({
            initSourceTypes(parameters.sourceType){
                retrievePendingOperationsStep()
                execute(parameters)
            }
        }, { failure ->
            sendFatalError(failure)
        })
    }

    private fun retrievePendingOperationsStep() =
        addStep(
            PendingOperationsManager(
                retrievePendingOperationsParameters,
                retrievePendingOperationsCallback,
                this
            )
        )

    /**
     * NOT_INITIALIZED is the only rule exception and is also the status returned for it, whatever
     * the source type.
     */
    override val stateRuleException: Array<Status> get() = arrayOf(Status.NOT_INITIALIZED)

    override fun getStateRuleExceptionErrorReturned(sourceType: SourceType) = Status.NOT_INITIALIZED

    /**
     * Only the login and pending-operations steps may run, and only in the four initialized
     * states. For example, INITIALIZED_ESE with PendingOperationsManager gives true, while
     * NOT_INITIALIZED gives false. Matching is on the exact class, so subclasses give false.
     */
    override fun isStatusAcceptedForStep(status: Status, sourceType: SourceType, step: AbstractFlowStep) =
        when(step::class.java) {
            LoginService::class.java, PendingOperationsManager::class.java -> {
                when(status) {
                    Status.INITIALIZED_UICC,
                    Status.INITIALIZED_ESE,
                    Status.INITIALIZED_MULTI_INSTANCES,
                    Status.INITIALIZED_EXTERNAL_CARD -> true
                    else -> false
                }
            }
            else -> false
        }

    override fun fatalErrorSent(failure: Failure, cause: Cause) = retrievePendingOperationsCallback.onError(failure, cause)

    override fun timeOutSent() = retrievePendingOperationsCallback.onTimeOut()

    /**
     * Progress and ended status maps are not passed on to the callback.
     */
    override fun inProgressCallbackSent(status: Map<SourceType, StatusAndCause>) {
    }

    override fun endedCallbackSent(status: Map<SourceType, StatusReport>) {
    }
}
