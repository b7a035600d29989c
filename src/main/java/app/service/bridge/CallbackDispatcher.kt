/*
 * Reports success to a callback as onStart then onSuccess; a RemoteException from either
 * propagates.
 */
package app.service.bridge

import android.os.RemoteException
import app.service.callback.Callback

object CallbackDispatcher {

    @Throws(RemoteException::class)
    fun notifySuccess(callback: Callback) {
        callback.onStart()
        callback.onSuccess()
    }
}
