package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.params.RefundOperationParameters
import com.cysafen.sdk.ugap.start.operation.card.service.EntrypointStartOperationService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *
 * <p> Start regarding the given parameters a refund operation. </p>
 *
 * <p> If the [RefundOperationParameters] fail verification, the operation will be stopped with a [Failure.BAD_REQUEST_PARAMETER] error. </p>
 *
 * @property params The parameters of the refund operation
 * @property callback The completion block which will handle the result of the operation
 */
internal class StartRefundOperationAction constructor(private val params : RefundOperationParameters, private val callback : OperationCallback) : () -> Unit {
    override fun invoke() {
        // invoke returns at once; the steps below run later on GlobalScope, so the callback fires
        // asynchronously and is not tied to any caller lifecycle.
        GlobalScope.launch {
            UGAPLogger.info("entryPoint startRefundOperation called")
            params.log()
            // Parameters are checked before any service call; on failure only
            // BAD_REQUEST_PARAMETER is reported and no operation starts.
            if(!params.verifyEntryPoints()){
                callback.onError(Failure.BAD_REQUEST_PARAMETER, Cause.NO_CAUSE)
                return@launch
            }
            EntrypointStartOperationService.startOperation(params.operationParameter(), callback, "15")
        }
    }
}
