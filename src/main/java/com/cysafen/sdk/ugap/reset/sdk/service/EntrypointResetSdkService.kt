/*
 * Reports a reset to the callback as started and then succeeded, both on the calling thread.
 */
package com.cysafen.sdk.ugap.reset.sdk.service

import android.os.RemoteException
import com.cysafen.sdk.ugap.reset.sdk.callback.ResetSdkCallback

object EntrypointResetSdkService {
    @Throws(RemoteException::class)
    fun resetSdk(
            callback: ResetSdkCallback) {

        callback.onStarted()

        callback.onSuccess()
    }
}
