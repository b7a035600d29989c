/*
 * Starts an operation for a card emulated on the phone (HCE) by syncing it with the HCE service.
 * execute hands the inherited operationId to startLoading. startLoading first checks that the
 * commercial offer context is ready, then calls HCEService.sync with the device's Android ID and
 * that id. The sync success and failure lambdas report to the shared
 * FlowStartOperation.operationCallback, not to the callback passed to this manager. Only the
 * not-ready case goes through notifyFatalError.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy

import android.content.Context
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.hid.hce.service.HCEService
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoSessionResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.StartSeOperationResponse
import com.cysafen.sdk.ugap.start.operation.card.flow.FlowStartOperation
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters

internal class HceStartOperationManager(
    params: OperationParameters,
    callback: OperationCallback,
    savCode: String?,
) : AbstractStartOperationManager(params, callback, savCode) {

    override var loggerName: String = "HceStartOperationManager"

    /**
     * Takes no input of its own: operationId comes from AbstractStartOperationManager.
     */
    override fun execute() {
        startLoading(operationId)
    }

    private fun startLoading(operationId: String) {
        // When the context is not ready, no sync request is sent and the operation fails with
        // UNAUTHORIZED_OPERATION.
        if (isContextCommercialOfferReady()) {

            val androidId = DeviceUtils.getAndroidID()
            // ContextProvider must already hold the application context, or the !! throws
            // NullPointerException before any callback runs.
            val context: Context = ContextProvider.applicationContext!!

            HCEService.getInstance(context).sync(
                androidId,
                operationId,
                { _, operationDetails ->
                    if (operationDetails != null) {
                        // construct fills a new OperationDetails from the data that sync returned.
                        FlowStartOperation.operationCallback.onEnded(OperationDetails().construct(operationDetails))
                    } else {
                        // A successful sync with no details still ends the operation through
                        // onEnded, with empty strings and a null last field.
                        FlowStartOperation.operationCallback.onEnded(OperationDetails("", "", "", "", null))
                    }
                },
                { statusCode, cause ->
                    if (cause == Cause.INVALIDATED || cause == Cause.HCE_REVOKED) {
                        FlowStartOperation.operationCallback.onEnded(OperationDetails(Cause.INVALIDATED.name, "", "", "", null))
                    } else {
                        // Any other cause is passed through unchanged, and the status code picks
                        // the Failure. For example, GATEWAY_TIMEOUT with cause C gives
                        // onError(BACKEND_REQUEST_TIMEOUT, C).
                        when (statusCode) {
                            Status.SERVICE_UNAVAILABLE -> {
                                FlowStartOperation.operationCallback.onError(
                                    Failure.BACKEND_SERVICE_UNAVAILABLE,
                                    cause
                                )
                            }

                            Status.GATEWAY_TIMEOUT -> {
                                FlowStartOperation.operationCallback.onError(
                                    Failure.BACKEND_REQUEST_TIMEOUT,
                                    cause
                                )
                            }

                            Status.NETWORK_EXCEPTION -> {
                                FlowStartOperation.operationCallback.onError(
                                    Failure.BACKEND_CLIENT_ERROR,
                                    cause
                                )
                            }

                            // INITIALIZED_HCE and NOT_INITIALIZED produce the same result as the
                            // else branch: HCE_SYNC_ERROR with the original cause.
                            Status.INITIALIZED_HCE -> {
                                FlowStartOperation.operationCallback.onError(Failure.HCE_SYNC_ERROR, cause)
                            }

                            Status.NOT_INITIALIZED -> {
                                FlowStartOperation.operationCallback.onError(Failure.HCE_SYNC_ERROR, cause)
                            }

                            // An untrusted device replaces whatever cause sync gave with
                            // BLACK_LISTED.
                            Status.NOT_TRUSTED -> {
                                FlowStartOperation.operationCallback.onError(
                                    Failure.HCE_SYNC_ERROR,
                                    Cause.BLACK_LISTED
                                )
                            }

                            else -> {
                                FlowStartOperation.operationCallback.onError(Failure.HCE_SYNC_ERROR, cause)
                            }
                        }
                    }
                }
            )
        } else {
            notifyFatalError(Failure.UNAUTHORIZED_OPERATION)
        }
    }

    /**
     * HCE is the only source type this manager accepts.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.HCE
    }

    /**
     * Fatal errors go to the constructor's callback, not to FlowStartOperation.operationCallback.
     */
    override fun notifyFatalError(failure: Failure, cause: Cause) {
        callback.onError(failure, cause)
    }

    override fun deliverSuccess(message: CalypsoSessionResponse) {
        TODO("Not yet implemented")
    }

    override val secureChannelClass: Byte
        get() = 0

    override fun getDataRecordSuccess(message: StartSeOperationResponse) {
        TODO("Not yet implemented")
    }

    override fun startSeOperationSuccess(message: StartSeOperationResponse) {
        TODO("Not yet implemented")
    }


}
