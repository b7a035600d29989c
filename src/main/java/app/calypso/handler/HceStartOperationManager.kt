package app.calypso.handler

import app.flow3.FlowStartOperation
import app.hce.HceManager
import app.schedule.OperationDetails
import app.schedule.OperationDetailsRequest
import app.sdkutils.DeviceInfo
import app.state4.AppState
import calypso.reader.model.DeliverResponse
import calypso.reader.model.StartSeOperationResponse
import com.cysafen.sdk.ugap.common.entrypoint.a0_2
import com.cysafen.sdk.ugap.common.entrypoint.a_2
import com.cysafen.sdk.ugap.common.entrypoint.c0_2
import com.cysafen.sdk.ugap.common.entrypoint.x
import selrevik.OperationParameters
import or.OperationCallback

/**
 * Starts an operation through HceManager.sync2. Results and failures from the sync go to the
 * FlowStartOperation callback, not the callback given here.
 */
class HceStartOperationManager(
    params: OperationParameters,
    callback: OperationCallback,
    savCode: String?

) : AbstractCalypsoHandler(params, callback, savCode) {

    @JvmField
    var operationName: String = "HceStartOperationManager"

    override fun runStep() {
        startOperation(getOperationId())
    }

    override fun getStepName(): String = operationName

    override fun notifyFatalError(failure: x, cause: a_2) {
        getCallback().onResult(failure, cause)
    }

    /**
     * This handler only accepts HCE sources.
     */
    override fun supports(sourceType: a0_2): Boolean {
        return sourceType == a0_2.HCE
    }

    fun startOperation(operationId: String?) {
        // The sync only runs once the card is initialized. Otherwise it fails at once and makes no
        // backend call.
        if (isCardInitialized()) {
            // The !! throws if AppState has no context set.
            HceManager.get(AppState.getContext()!!).sync2(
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
            reportFailure(x.UNAUTHORIZED_OPERATION)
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
        private fun handleSuccess(status: c0_2, request: OperationDetailsRequest?) {
            // A null request still sends a status change, with empty details, so the listener
            // always gets an answer.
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
        private fun handleFailure(status: c0_2, cause: a_2) {
            // An invalidated or revoked HCE is sent as a status change with "INVALIDATED" details,
            // not as an error result.
            if (cause == a_2.INVALIDATED || cause == a_2.HCE_REVOKED) {
                FlowStartOperation.getInstance().getOperationCallback()
                    .onStatusChanged(
                        OperationDetails("INVALIDATED","","","",null)
                    )
            } else {
                when (status) {
                    c0_2.SERVICE_UNAVAILABLE -> FlowStartOperation.getInstance()
                        .getOperationCallback()
                        .onResult(x.BACKEND_SERVICE_UNAVAILABLE, cause)

                    c0_2.GATEWAY_TIMEOUT -> FlowStartOperation.getInstance()
                        .getOperationCallback()
                        .onResult(x.BACKEND_REQUEST_TIMEOUT, cause)

                    c0_2.NETWORK_EXCEPTION -> FlowStartOperation.getInstance()
                        .getOperationCallback()
                        .onResult(x.BACKEND_CLIENT_ERROR, cause)

                    // Initialized and not-initialized statuses give the same HCE_SYNC_ERROR as the
                    // default branch.
                    c0_2.INITIALIZED_HCE -> FlowStartOperation.getInstance()
                        .getOperationCallback()
                        .onResult(x.HCE_SYNC_ERROR, cause)

                    c0_2.NOT_INITIALIZED -> FlowStartOperation.getInstance()
                        .getOperationCallback()
                        .onResult(x.HCE_SYNC_ERROR, cause)

                    // Only this branch replaces the incoming cause, with BLACK_LISTED. Every other
                    // branch passes the cause through unchanged.
                    c0_2.NOT_TRUSTED -> FlowStartOperation.getInstance()
                        .getOperationCallback()
                        .onResult(x.HCE_SYNC_ERROR, a_2.BLACK_LISTED)

                    else -> FlowStartOperation.getInstance().getOperationCallback()
                        .onResult(x.HCE_SYNC_ERROR, cause)
                }
            }
        }
    }
}
