/*
 * Starts an operation with an optional SAV code and stores the latest callback in pendingCallback,
 * replacing any earlier one.
 */
package app.offer2

import android.os.RemoteException
import or.OperationCallback
import app.flow3.FlowStartOperation
import selrevik.OperationParameters

object SavRequestSender {

    var pendingCallback: OperationCallback? = null

    @Throws(RemoteException::class)
    fun send(params: OperationParameters, callback: OperationCallback, savCode:String? = null) {
        // Assigned before the start call, so the callback is stored even if
        // startOperationWithSavCode throws.
        pendingCallback = callback
        FlowStartOperation.instance.startOperationWithSavCode(params, callback, savCode)
    }
}
