/*
 * Runs a card start operation of type RESTORE, PARK or LOAD as a singleton flow service. It
 * records the caller's callback and parameters, reports onStarted, clears the flow and checks the
 * network before anything else. An HCE restore or park, or a load whose operationId is "S", calls
 * HCEService.sync directly and turns the result into onEnded with OperationDetails or into onError
 * with a mapped Failure. Other RESTORE, PARK and LOAD cases add one step built by
 * ReloadCardFactory and call execute; any other operation type does nothing after the network
 * check. The savCode for that step travels from the three-argument start through pendingSavCode
 * into savCode.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow

import android.os.IInterface
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.flow.step.CheckNetworkAvailable
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.hid.hce.service.HCEService
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.ExternalCardStartOperationManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.HceStartOperationManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.UICCStartOperationManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.factory.ReloadCardFactory
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters

/**
 * Being an object, one instance serves every call, so the fields below hold only the most recent
 * start's values; the sync lambdas read operationCallback when they fire, so a newer start
 * redirects the results of an older one still in progress.
 */
object FlowStartOperation : AbstractFlowService() {

    override var loggerName = this::class.java.simpleName
    /**
     * Set only by start; reading this or operationParameters before the first start throws
     * UninitializedPropertyAccessException, which applies to checkStartOperationStep and to each
     * override below that uses the callback.
     */
    lateinit var operationCallback: OperationCallback
    lateinit var operationParameters: OperationParameters
    /**
     * Every start sets this field. The two-argument start resets it to null, so a value from an
     * earlier call is not passed to the factory on later runs.
     */
    var savCode: String? = null
    /**
     * Carries the three-argument start's savCode into the two-argument start, which moves it into
     * savCode and clears it so the value serves one run only.
     */
    private var pendingSavCode: String? = null

    /**
     * Needs callback to be an OperationCallback and parameters an OperationParameters; any other
     * type makes the casts throw ClassCastException before onStarted is reached.
     */
    override fun start(parameters: AbstractEntryPoint, callback: IInterface) {
        savCode = pendingSavCode
        pendingSavCode = null
        operationCallback = callback as OperationCallback
        operationParameters = parameters as OperationParameters
        operationCallback.onStarted()

        clear()
        // Nothing past this point runs without a network; on failure the error lambda hands the
        // Failure to sendFatalError and no sync or step is started.
        CheckNetworkAvailable(
            success = {
                initSourceTypes(sourceType = parameters.sourceType) {
                    // Only RESTORE, PARK and LOAD act; any other operation type gets no end or
                    // error callback from this method after onStarted.
                    when (parameters.operationType) {
                        OperationType.RESTORE -> {
                            if(parameters.sourceType == SourceType.HCE) {
                                // HCE restores get their result from HCEService.sync, keyed by the
                                // Android ID and operationId, instead of a flow step;
                                // applicationContext must already be set or the !! throws. Unlike
                                // PARK and LOAD, this branch never calls setFinishFlagOn.
                                HCEService.getInstance(ContextProvider.applicationContext!!).sync(
                                        DeviceUtils.getAndroidID(), parameters.operationId,
                                        success = { _, data ->
                                            if (data !== null) {
                                                    operationCallback.onEnded(
                                                            OperationDetails().construct(data!!)
                                                    )
                                                } else {
                                                    // A null payload still ends the operation, with an
                                                    // OperationDetails of four empty strings and a null
                                                    // last field.
                                                    operationCallback.onEnded(
                                                            OperationDetails("", "", "", "", null)
                                                    )
                                                }
                                            },
                                        failure = { status, cause ->
                                            when (status) {
                                                // Backend statuses map to backend failures:
                                                // SERVICE_UNAVAILABLE to
                                                // BACKEND_SERVICE_UNAVAILABLE, GATEWAY_TIMEOUT to
                                                // BACKEND_REQUEST_TIMEOUT, NETWORK_EXCEPTION to
                                                // BACKEND_CLIENT_ERROR; every other status, listed
                                                // or not, becomes HCE_SYNC_ERROR. PARK and LOAD
                                                // repeat this mapping.
                                                Status.SERVICE_UNAVAILABLE -> {
                                                    operationCallback.onError(Failure.BACKEND_SERVICE_UNAVAILABLE, cause)
                                                }
                                                Status.GATEWAY_TIMEOUT -> {
                                                    operationCallback.onError(Failure.BACKEND_REQUEST_TIMEOUT, cause)
                                                }
                                                Status.NETWORK_EXCEPTION -> {
                                                    operationCallback.onError(Failure.BACKEND_CLIENT_ERROR, cause)
                                                }
                                                Status.INITIALIZED_HCE -> {
                                                    operationCallback.onError(Failure.HCE_SYNC_ERROR, cause)
                                                }
                                                Status.NOT_INITIALIZED -> {
                                                    operationCallback.onError(Failure.HCE_SYNC_ERROR, cause)
                                                }
                                                // NOT_TRUSTED is the only status whose cause is
                                                // replaced: it is reported as Cause.BLACK_LISTED
                                                // whatever cause sync passed.
                                                Status.NOT_TRUSTED -> {
                                                    operationCallback.onError(Failure.HCE_SYNC_ERROR, Cause.BLACK_LISTED)
                                                }
                                                else -> {
                                                    operationCallback.onError(Failure.HCE_SYNC_ERROR, cause)
                                                }
                                            }
                                        })
                            } else {
                                // Non-HCE restores use the flow instead: one step from
                                // ReloadCardFactory is added first, then execute starts the run
                                // with the same parameters.
                                checkStartOperationStep()
                                execute(parameters)
                            }
                        }
                        OperationType.PARK -> {
                            if(parameters.sourceType == SourceType.HCE) {
                                HCEService.getInstance(ContextProvider.applicationContext!!).sync(
                                        DeviceUtils.getAndroidID(), parameters.operationId,
                                        success = { _, data ->
                                            if (data !== null) {
                                                // PARK sets the finish flag before every callback,
                                                // on success with or without data and on failure.
                                                setFinishFlagOn()
                                                operationCallback.onEnded(OperationDetails().construct(data))
                                            } else {
                                                setFinishFlagOn()
                                                operationCallback.onEnded(OperationDetails("","", "", "", null))
                                            }
                                        },
                                        failure = { status, cause ->
                                            setFinishFlagOn()
                                            when (status) {
                                                Status.SERVICE_UNAVAILABLE -> {
                                                    operationCallback.onError(Failure.BACKEND_SERVICE_UNAVAILABLE, cause)
                                                }
                                                Status.GATEWAY_TIMEOUT -> {
                                                    operationCallback.onError(Failure.BACKEND_REQUEST_TIMEOUT, cause)
                                                }
                                                Status.NETWORK_EXCEPTION -> {
                                                    operationCallback.onError(Failure.BACKEND_CLIENT_ERROR, cause)
                                                }
                                                Status.INITIALIZED_HCE -> {
                                                    operationCallback.onError(Failure.HCE_SYNC_ERROR, cause)
                                                }
                                                Status.NOT_INITIALIZED -> {
                                                    operationCallback.onError(Failure.HCE_SYNC_ERROR, cause)
                                                }
                                                Status.NOT_TRUSTED -> {
                                                    operationCallback.onError(Failure.HCE_SYNC_ERROR, Cause.BLACK_LISTED)
                                                }
                                                else -> {
                                                    operationCallback.onError(Failure.HCE_SYNC_ERROR, cause)
                                                }
                                            }
                                        })
                            }
                            else {
                                checkStartOperationStep()
                                execute(parameters)
                            }
                        }
                        OperationType.LOAD -> {
                            // LOAD chooses the direct sync by operationId equal to "S", not by
                            // sourceType, so an HCE load with another id goes through the flow
                            // step, and a non-HCE load with "S" still syncs through HCEService.
                            if(parameters.operationId.equals("S")) {
                                HCEService.getInstance(ContextProvider.applicationContext!!).sync(
                                        DeviceUtils.getAndroidID(), parameters.operationId,
                                        success = { _, data ->
                                            setFinishFlagOn()
                                            if (data !== null) {
                                                operationCallback.onEnded(OperationDetails().construct(data))
                                            } else {
                                                operationCallback.onEnded(OperationDetails("", "", "", "", null))
                                            }
                                        },
                                        failure = { status, cause ->
                                            // A revoked or invalidated card ends the operation, reporting the cause
                                            if (cause == Cause.HCE_REVOKED || cause == Cause.INVALIDATED) {
                                                // This path reports onEnded rather than onError,
                                                // sets no finish flag, and puts the cause's name in
                                                // the first OperationDetails field.
                                                operationCallback.onEnded(OperationDetails(cause.name, "", "", "", null))}
                                            else {
                                            // Every other load failure sets the finish flag, then
                                            // uses the same status-to-Failure mapping as RESTORE
                                            // and PARK.
                                            setFinishFlagOn()
                                            when (status) {
                                                Status.SERVICE_UNAVAILABLE -> {
                                                    operationCallback.onError(Failure.BACKEND_SERVICE_UNAVAILABLE, cause)
                                                }
                                                Status.GATEWAY_TIMEOUT -> {
                                                    operationCallback.onError(Failure.BACKEND_REQUEST_TIMEOUT, cause)
                                                }
                                                Status.NETWORK_EXCEPTION -> {
                                                    operationCallback.onError(Failure.BACKEND_CLIENT_ERROR, cause)
                                                }
                                                Status.INITIALIZED_HCE -> {
                                                    operationCallback.onError(Failure.HCE_SYNC_ERROR, cause)
                                                }
                                                Status.NOT_INITIALIZED -> {
                                                    operationCallback.onError(Failure.HCE_SYNC_ERROR, cause)
                                                }
                                                Status.NOT_TRUSTED -> {
                                                    operationCallback.onError(Failure.HCE_SYNC_ERROR, Cause.BLACK_LISTED)
                                                }
                                                else -> {
                                                    operationCallback.onError(Failure.HCE_SYNC_ERROR, cause)
                                                }
                                            }
                                            }
                                        })
                            }
                            else {
                                checkStartOperationStep()
                                execute(parameters)
                            }
                        }
                        else -> {}
                    }
                }
            },
            error = {
                sendFatalError(failure = it)
            })
    }

    /**
     * Stores savCode in pendingSavCode rather than savCode because the two-argument start
     * overwrites savCode from pendingSavCode on entry; for example start(p, cb, "X") leaves
     * savCode "X" for that run and pendingSavCode null afterwards.
     */
    fun start(parameters: AbstractEntryPoint, callback: IInterface, savCode : String?) {
        this.pendingSavCode = savCode
        this.start(parameters, callback)
    }

    /**
     * Builds the start step from the current parameters, callback, this service and savCode, so it
     * must run after start has set them; the type of step the factory returns is what
     * isStatusAcceptedForStep later compares against.
     */
    internal fun checkStartOperationStep() {
        addStep(
            step = ReloadCardFactory.getStartLoadingManager(
                operationParameters, operationCallback, this, savCode
            )
        )
    }

    /**
     * Passes the flow's fatal failure and cause to the caller unchanged.
     */
    override fun fatalErrorSent(failure: Failure, cause: Cause) {
        operationCallback.onError(failure, cause)
    }

    /**
     * Flow progress and ended reports are ignored here; in this object onEnded is called only by
     * the HCE sync branches, and the factory's step also receives operationCallback.
     */
    override fun inProgressCallbackSent(status: Map<SourceType, StatusAndCause>) {}

    override fun endedCallbackSent(status: Map<SourceType, StatusReport>) {}

    /**
     * NOT_INITIALIZED is the single status listed as a state rule exception, and
     * getStateRuleExceptionErrorReturned returns that same status for every source type.
     */
    override val stateRuleException: Array<Status> get() = arrayOf(
        Status.NOT_INITIALIZED
    )

    override fun getStateRuleExceptionErrorReturned(sourceType: SourceType): Status {
        return Status.NOT_INITIALIZED
    }

    /**
     * Accepts a status only when the step's exact class is the manager for the source type;
     * comparing Java classes with == means a subclass of a manager never matches. For example SIM
     * with a UICCStartOperationManager step and INITIALIZED_ESE gives true, while HCE with that
     * same step gives false.
     */
    override fun isStatusAcceptedForStep(
        status: Status,
        sourceType: SourceType,
        step: AbstractFlowStep
    ): Boolean {

        // Any source type not named in the when, or a step of any other class, leaves this false.
        var isAccepted = false

        when(sourceType) {

            SourceType.EXTERNAL_CARD -> {

                if(step::class.java == ExternalCardStartOperationManager::class.java) {

                    isAccepted = arrayOf(
                        Status.INITIALIZED_EXTERNAL_CARD
                    ).contains(status)
                }
            }
            // ESE and SIM share one manager and accept any of the three UICC-side initialized
            // statuses.
            SourceType.ESE,
            SourceType.SIM -> {

                if(step::class.java == UICCStartOperationManager::class.java) {

                    isAccepted = arrayOf(
                        Status.INITIALIZED_UICC,
                        Status.INITIALIZED_ESE,
                        Status.INITIALIZED_MULTI_INSTANCES
                    ).contains(status)
                }
            }
            SourceType.HCE -> {

                if(step::class.java == HceStartOperationManager::class.java) {

                    isAccepted = arrayOf(
                        Status.INITIALIZED_HCE
                    ).contains(status)
                }
            }
        }

        return isAccepted
    }

    /**
     * A flow timeout reaches the caller as onTimeOut, with no Failure mapping and no finish flag
     * set here.
     */
    override fun timeOutSent() {
        operationCallback.onTimeOut()
    }
}
