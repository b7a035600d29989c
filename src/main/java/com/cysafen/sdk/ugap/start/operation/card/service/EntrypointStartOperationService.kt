/*
 * Starts a remote card operation by keeping the caller's callback in a private field and then
 * handing the parameters, callback and optional savCode straight to FlowStartOperation.start.
 */
package com.cysafen.sdk.ugap.start.operation.card.service

import android.os.RemoteException
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.flow.FlowStartOperation
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters

object EntrypointStartOperationService {

    private var callback : OperationCallback? = null

    @Throws(RemoteException::class)
    fun startOperation(params: OperationParameters, callback : OperationCallback, savCode: String? = null) {
        this.callback = callback

        FlowStartOperation.start(params, callback, savCode)
    }
}
