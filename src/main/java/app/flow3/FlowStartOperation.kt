/*
 * Starts card operations of three kinds (load, park and restore) for a bound callback. Each one
 * goes either to an HCE sync call or to a step flow run by the inherited flow service. A start
 * call stores the parameters and callback in shared singleton state, reports onStart, resets the
 * service, then runs a network check whose success leads through executeOperation to
 * dispatchOperation. HCE outcomes come back through paired success and failure handlers, which
 * turn eligibility statuses into entry-point results on that same callback. A SAV code staged by
 * startOperationWithSavCode is handed to the created flow for that one start only.
 */
package app.flow3

import android.os.IInterface
import android.os.RemoteException
import app.calypso.handler.ExternalCardStartManager
import app.calypso.handler.HceStartOperationManager
import app.calypso.handler.UiccStartOperation
import app.hce.HceManager
import app.schedule.OperationDetails
import app.schedule.OperationDetailsRequest
import app.sdkutils.DeviceInfo
import app.state4.AppState
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.ServiceAction
import flow.service.AbstractFlowService
import selrevik.OperationParameters
import offer.factory.OfferFlowFactory
import sdk.startup.FlowStep
import sdk.startup.NetworkCheck

object FlowStartOperation : AbstractFlowService() {

    /**
     * Read by startFlow when the flow is created; startOperation overwrites it on every start,
     * with null unless a code was staged just before.
     */
    var savCode:String?       = null
    /**
     * Staged value that startOperation moves into savCode and then clears.
     */
    private var pendingSavCode: String? = null
    /**
     * Returned as the log tag by getLogTag.
     */
    private var operationName = "FlowStartOperation"
    lateinit var operationParameters: OperationParameters
    /**
     * Receives the status changes and results from the HCE handlers, the overridden service hooks
     * and the created flow, which is built with this same callback.
     */
    lateinit var operationCallback: OperationCallback

    /**
     * dispatchOperation is passed as the lambda, so whether and when it runs is decided by
     * initSourceTypes; parameters that are not OperationParameters throw ClassCastException here.
     */
    fun executeOperation( parameters: AbstractEntryPoint ) {
        initSourceTypes(
            (parameters as OperationParameters).sourceType
        ){
            dispatchOperation(parameters)
        }
    }

    fun dispatchOperation( parameters: AbstractEntryPoint ) {
        val params = parameters as OperationParameters
        // Load chooses its path by operation ID, while park and restore choose by source type, and
        // an operation type other than these three makes no call. For example, a park with source
        // type HCE goes to the HCE sync, while a park from a SIM adds a flow step and executes it.
        when (params.operationType) {
            ServiceAction.LOAD -> {
                when(params.operationId) {
                    "S" -> {
                        // Throws NullPointerException if AppState.context is null; the outcome
                        // arrives through handleLoadSuccess or handleLoadFailure.
                        HceManager.get(AppState.context!!).sync2(
                            DeviceInfo.deviceId,
                            params.operationId,
                            { status, request -> handleLoadSuccess(status, request) },
                            { status, cause -> handleLoadFailure(status, cause) }
                        )
                    }
                    else -> {
                        // startFlow adds a step built from the stored operationParameters rather
                        // than from the parameters argument, and only then is execute called with
                        // the argument.
                        startFlow()
                        execute( parameters )
                    }
                }
            }
            ServiceAction.PARK -> {
                when(params.sourceType) {
                    SourceType.HCE -> {
                        HceManager.get(AppState.context!!).sync2(
                            DeviceInfo.deviceId,
                            params.operationId,
                            { status, request -> handleParkSuccess(status, request) },
                            { status, cause -> handleParkFailure(status, cause) },
                        )
                    }
                    else -> {
                         startFlow()
                         execute( parameters )
                    }
                }
            }
            ServiceAction.RESTORE -> {
                when(params.sourceType) {
                    SourceType.HCE -> {
                        HceManager.get(AppState.context!!).sync2(
                            DeviceInfo.deviceId,
                            params.operationId,
                            { status, request -> handleRestoreSuccess(status, request) },
                            { status, cause -> handleRestoreFailure(status, cause) },
                        )
                    }
                    else -> {
                        startFlow()
                        execute( parameters )
                    }
                }
            }
        }
    }

    /**
     * Both branches mark the service finished and report details; a null request yields details
     * made of four empty strings and a null last field.
     */
    private fun handleLoadSuccess( status: EligibilityStatus, request: OperationDetailsRequest? ) {
        if ( request != null ) {
            markFinished()
            operationCallback.onStatusChanged(OperationDetails().fromRequest(request))
        } else {
            markFinished()
            operationCallback.onStatusChanged(OperationDetails("", "", "", "", null))
        }
    }

    private fun handleLoadFailure( status: EligibilityStatus, cause: EntryPointCallback ) {
        // A cause of HCE_REVOKED or INVALIDATED is reported as a status change named after the
        // cause, without markFinished or onResult, while every other cause ends the operation with
        // a mapped result. For example, GATEWAY_TIMEOUT with cause X gives
        // onResult(BACKEND_REQUEST_TIMEOUT, X).
        if (cause != EntryPointCallback.HCE_REVOKED && cause != EntryPointCallback.INVALIDATED ) {
            markFinished()
            when ( status ) {
                EligibilityStatus.SERVICE_UNAVAILABLE -> { operationCallback.onResult(EntryPoint.BACKEND_SERVICE_UNAVAILABLE, cause) }
                EligibilityStatus.GATEWAY_TIMEOUT -> { operationCallback.onResult(EntryPoint.BACKEND_REQUEST_TIMEOUT, cause) }
                EligibilityStatus.NETWORK_EXCEPTION -> { operationCallback.onResult(EntryPoint.BACKEND_CLIENT_ERROR, cause) }
                EligibilityStatus.INITIALIZED_HCE -> { operationCallback.onResult(EntryPoint.HCE_SYNC_ERROR, cause) }
                EligibilityStatus.NOT_INITIALIZED -> { operationCallback.onResult(EntryPoint.HCE_SYNC_ERROR, cause) }
                // Here the received cause is replaced by BLACK_LISTED.
                EligibilityStatus.NOT_TRUSTED -> { operationCallback.onResult(EntryPoint.HCE_SYNC_ERROR, EntryPointCallback.BLACK_LISTED)}
                else -> { operationCallback.onResult(EntryPoint.HCE_SYNC_ERROR, cause) }
            }
        } else {
            operationCallback.onStatusChanged(OperationDetails(cause.name, "", "", "", null))
        }
    }

    private fun handleParkSuccess( status: EligibilityStatus, request: OperationDetailsRequest? ) {
        if ( request != null ) {
            markFinished()
            operationCallback.onStatusChanged(OperationDetails().fromRequest(request))
        } else {
            markFinished()
            operationCallback.onStatusChanged(OperationDetails("", "", "", "", null))
        }
    }

    private fun handleParkFailure( status: EligibilityStatus, cause: EntryPointCallback ) {
        // Unlike the load failure handler, every cause ends the operation here, HCE_REVOKED
        // included; the status mapping is the same.
        markFinished()
        when ( status ) {
            EligibilityStatus.SERVICE_UNAVAILABLE -> { operationCallback.onResult(EntryPoint.BACKEND_SERVICE_UNAVAILABLE, cause) }
            EligibilityStatus.GATEWAY_TIMEOUT -> { operationCallback.onResult(EntryPoint.BACKEND_REQUEST_TIMEOUT, cause) }
            EligibilityStatus.NETWORK_EXCEPTION -> { operationCallback.onResult(EntryPoint.BACKEND_CLIENT_ERROR, cause) }
            EligibilityStatus.INITIALIZED_HCE -> { operationCallback.onResult(EntryPoint.HCE_SYNC_ERROR, cause) }
            EligibilityStatus.NOT_INITIALIZED -> { operationCallback.onResult(EntryPoint.HCE_SYNC_ERROR, cause) }
            EligibilityStatus.NOT_TRUSTED -> { operationCallback.onResult(EntryPoint.HCE_SYNC_ERROR, EntryPointCallback.BLACK_LISTED)}
            else -> { operationCallback.onResult(EntryPoint.HCE_SYNC_ERROR, cause) }
        }
    }

    /**
     * Restore handlers report the same details and results as park but do not call markFinished.
     */
    private fun handleRestoreSuccess( status: EligibilityStatus, request: OperationDetailsRequest? ) {
        if ( request != null ) {
            operationCallback.onStatusChanged(OperationDetails().fromRequest(request))
        } else {
            operationCallback.onStatusChanged(OperationDetails("", "", "", "", null))
        }
    }

    private fun handleRestoreFailure( status: EligibilityStatus, cause: EntryPointCallback ) {
        when ( status ) {
            EligibilityStatus.SERVICE_UNAVAILABLE -> { operationCallback.onResult(EntryPoint.BACKEND_SERVICE_UNAVAILABLE, cause) }
            EligibilityStatus.GATEWAY_TIMEOUT -> { operationCallback.onResult(EntryPoint.BACKEND_REQUEST_TIMEOUT, cause) }
            EligibilityStatus.NETWORK_EXCEPTION -> { operationCallback.onResult(EntryPoint.BACKEND_CLIENT_ERROR, cause) }
            EligibilityStatus.INITIALIZED_HCE -> { operationCallback.onResult(EntryPoint.HCE_SYNC_ERROR, cause) }
            EligibilityStatus.NOT_INITIALIZED -> { operationCallback.onResult(EntryPoint.HCE_SYNC_ERROR, cause) }
            EligibilityStatus.NOT_TRUSTED -> { operationCallback.onResult(EntryPoint.HCE_SYNC_ERROR, EntryPointCallback.BLACK_LISTED)}
            else -> { operationCallback.onResult(EntryPoint.HCE_SYNC_ERROR, cause) }
        }
    }

    /**
     * Passed as the failure branch of the network check in startOperation.
     */
    private fun reportFailure( failure: EntryPoint ) = notifyFailure(failure)

    override fun getLogTag() = operationName
    /**
     * NOT_INITIALIZED is both the single error status and the status returned for any source type
     * on an exception.
     */
    override fun getErrorStatuses() = arrayOf( EligibilityStatus.NOT_INITIALIZED )
    override fun resolveExceptionStatus(sourceType: SourceType) = EligibilityStatus.NOT_INITIALIZED
    /**
     * Final and in-progress maps are ignored; among these hooks only fatal errors and time-outs
     * reach the callback.
     */
    override fun onEnded(status: MutableMap<SourceType, StatusReport>) {}
    override fun onInProgress(status: MutableMap<SourceType, StatusAndCause>) {}
    override fun onFatalError(failure: EntryPoint, cause: EntryPointCallback) { operationCallback.onResult(failure, cause) }
    /**
     * A time-out ends with onFinish and no onResult.
     */
    override fun notifyTimeOut() { operationCallback.onFinish() }
    /**
     * For example, source type SIM with a UiccStartOperation step and status INITIALIZED_ESE gives
     * true, while the same status with an HceStartOperationManager step gives false.
     */
    override fun isAllowed(status: EligibilityStatus, sourceType: SourceType, step: FlowStep): Boolean {
        // Only the exact step class of each source type is accepted, not subclasses
        return when ( sourceType ) {
            SourceType.EXTERNAL_CARD -> when( step.javaClass ) {
                ExternalCardStartManager::class.java -> return arrayOf( EligibilityStatus.INITIALIZED_EXTERNAL_CARD ).contains( status )
                else -> { false }
            }
            SourceType.HCE  -> when( step.javaClass ) {
                HceStartOperationManager::class.java -> return arrayOf( EligibilityStatus.INITIALIZED_HCE).contains( status )
                else -> { false }
            }
            SourceType.SIM,SourceType.ESE -> when( step.javaClass ) {
                UiccStartOperation::class.java -> return arrayOf( EligibilityStatus.INITIALIZED_UICC, EligibilityStatus.INITIALIZED_ESE, EligibilityStatus.INITIALIZED_MULTI_INSTANCES ).contains( status )
                else -> { false }
            }
        }
    }

    /**
     * Builds the flow from the stored parameters and callback, this object as the flow service and
     * the current savCode, and adds it as a step.
     */
    fun startFlow() {
        addStep(
            OfferFlowFactory.instance.createOperationFlow(
            operationParameters, operationCallback, this, savCode
        ))
    }

    @Throws(RemoteException::class)
    fun startOperation( parameters: AbstractEntryPoint, callback: IInterface ) {
        // A plain call gets null here, because pendingSavCode is cleared after every start.
        savCode = pendingSavCode
        pendingSavCode = null
        // The callback and parameters must be assigned before anything reads them, because the lateinit
        // properties are read later by startFlow and by every handler.
        operationCallback   = callback  as OperationCallback
        operationParameters = parameters as OperationParameters
        // onStart is reported before reset and before the network check, so it precedes any result
        // from that check.
        operationCallback.onStart()
        reset()
        // On success the operation proceeds through executeOperation; on failure reportFailure
        // passes the failure to notifyFailure.
        NetworkCheck ( { executeOperation( parameters ) },
            { failure -> reportFailure(failure) } )
    }

    @Throws(RemoteException::class)
    fun startOperationWithSavCode( parameters: AbstractEntryPoint, callback: IInterface, savCode: String? ) {
        // This is taken by the next startOperation call only, so a later plain
        // startOperation call does not pass this value to startFlow.
        pendingSavCode = savCode
        // The savCode parameter shadows the property here; it is only staged, and startOperation
        // assigns it to the property.
        startOperation( parameters, callback )
    }

}
