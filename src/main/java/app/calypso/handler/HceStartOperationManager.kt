/*
 * Runs one Calypso handler step, and only for the HCE source type. The step asks HceManager to
 * sync this device with the current operation id, or reports UNAUTHORIZED_OPERATION when the card
 * is not initialized. The sync outcome comes back through two lambdas that call the companion
 * functions. Those functions report to the callback held by the FlowStartOperation singleton, not
 * to this handler's own callback. AppState.context must be set before runStep is called, because
 * startOperation forces it with !!.
 */
package app.calypso.handler

import app.flow3.FlowStartOperation
import app.hce.HceManager
import app.schedule.OperationDetails
import app.schedule.OperationDetailsRequest
import app.sdkutils.DeviceInfo
import app.state4.AppState
import com.cysafen.sdk.ugap.start.operation.card.entity.DeliverResponse
import calypso.reader.model.StartSeOperationResponse
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import selrevik.OperationParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback

class HceStartOperationManager(
    params: OperationParameters,
    callback: OperationCallback,
    savCode: String?

) : AbstractCalypsoHandler(params, callback, savCode) {

    @JvmField
    var operationName: String = "HceStartOperationManager"

    /**
     * getOperationId() may return null, and it is passed on to the sync call unchanged.
     */
    override fun runStep() {
        startOperation(getOperationId())
    }

    override fun getStepName(): String = operationName

    /**
     * Fatal errors go to this handler's own callback, whereas sync results go to the
     * FlowStartOperation callback.
     */
    override fun notifyFatalError(failure: EntryPoint, cause: EntryPointCallback) {
        getCallback().onResult(failure, cause)
    }

    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.HCE
    }

    fun startOperation(operationId: String?) {
        if (isCardInitialized()) {
            // The first lambda gets the success status and request, and the second gets the
            // failure status and cause.
            HceManager.get(AppState.context!!).sync2(
                DeviceInfo.getDeviceId(),
                operationId,
                { status, request ->
                    run {
                        handleSuccess(status, request)
                    }
                },
                { status, cause ->
                    run {
                        handleFailure(status, cause)
                    }
                }
            )
        } else {
            // No sync request is made in this branch, so neither companion function runs.
            reportFailure(EntryPoint.UNAUTHORIZED_OPERATION)
        }
    }

    override fun onStarted(message: DeliverResponse) {
        TODO("Not yet implemented")
    }

    override fun onSeOperation(message: StartSeOperationResponse) {
        TODO("Not yet implemented")
    }


    override fun onDataRecord(message: StartSeOperationResponse) {
        TODO("Not yet implemented")
    }

    companion object {

        // Handle API success report
        private fun handleSuccess(status: EligibilityStatus, request: OperationDetailsRequest?) {
            // A null request still triggers onStatusChanged, with four empty strings and a null,
            // so the flow always gets a status update on success.
            if (request != null) {
                FlowStartOperation.getInstance().getOperationCallback()
                    .onStatusChanged(
                        OperationDetails().fromRequest(request))
            }else
            {
                FlowStartOperation.getInstance().getOperationCallback()
                    .onStatusChanged(
                        OperationDetails("","","","",null))
            }
        }

        // Handle API failure report
        private fun handleFailure(status: EligibilityStatus, cause: EntryPointCallback) {
            // These two causes take priority over the status and are reported as an "INVALIDATED"
            // status change rather than through onResult.
            if (cause == EntryPointCallback.INVALIDATED || cause == EntryPointCallback.HCE_REVOKED) {
                FlowStartOperation.getInstance().getOperationCallback()
                    .onStatusChanged(
                        OperationDetails("INVALIDATED","","","",null)
                    )
            } else {
                // Each status maps to an EntryPoint, for example GATEWAY_TIMEOUT to
                // BACKEND_REQUEST_TIMEOUT. INITIALIZED_HCE, NOT_INITIALIZED, NOT_TRUSTED and any
                // other status all map to HCE_SYNC_ERROR.
                when (status) {
                    EligibilityStatus.SERVICE_UNAVAILABLE -> FlowStartOperation.getInstance()
                        .getOperationCallback()
                        .onResult(EntryPoint.BACKEND_SERVICE_UNAVAILABLE, cause)

                    EligibilityStatus.GATEWAY_TIMEOUT -> FlowStartOperation.getInstance()
                        .getOperationCallback()
                        .onResult(EntryPoint.BACKEND_REQUEST_TIMEOUT, cause)

                    EligibilityStatus.NETWORK_EXCEPTION -> FlowStartOperation.getInstance()
                        .getOperationCallback()
                        .onResult(EntryPoint.BACKEND_CLIENT_ERROR, cause)

                    EligibilityStatus.INITIALIZED_HCE -> FlowStartOperation.getInstance()
                        .getOperationCallback()
                        .onResult(EntryPoint.HCE_SYNC_ERROR, cause)

                    EligibilityStatus.NOT_INITIALIZED -> FlowStartOperation.getInstance()
                        .getOperationCallback()
                        .onResult(EntryPoint.HCE_SYNC_ERROR, cause)

                    // NOT_TRUSTED discards the received cause and always reports BLACK_LISTED.
                    EligibilityStatus.NOT_TRUSTED -> FlowStartOperation.getInstance()
                        .getOperationCallback()
                        .onResult(EntryPoint.HCE_SYNC_ERROR, EntryPointCallback.BLACK_LISTED)

                    else -> FlowStartOperation.getInstance().getOperationCallback()
                        .onResult(EntryPoint.HCE_SYNC_ERROR, cause)
                }
            }
        }
    }
}
