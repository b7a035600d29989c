/*
 * Starts the retrieve-pending-operations request through the SDK held by AppState.engine, but only
 * behind a NetworkCheck. The check's first lambda runs the request, and its second passes the
 * failing EntryPoint to the caller's callback.
 */
package ugap

import app.parcel.RetrievePendingOperationsParameters
import app.state4.AppState
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import retrieve.pending.callback.RetrievePendingOperationsCallback
import sdk.startup.NetworkCheck

object UgapLauncher {

    // Runs the request once the network check passes, otherwise reports the failure to the callback.
    fun launch(params: RetrievePendingOperationsParameters, callback: RetrievePendingOperationsCallback) {
        // The NetworkCheck instance is not kept, so the two lambdas are the only way the flow
        // continues.
        NetworkCheck(
            {
                launchRequest(params, callback)
            },
            {
                // Here it is the EntryPoint that the failure lambda receives.
                notifyCallback(callback, it)
            }
        )
    }

    private fun launchRequest(params: RetrievePendingOperationsParameters, callback: RetrievePendingOperationsCallback) {
        // The caller's callback is passed straight through, so the request's own outcome reaches
        // the caller without going through this object.
        AppState.engine.sdk().retrievePendingOperations(
                params,
                callback
        )
    }

    private fun notifyCallback(callback: RetrievePendingOperationsCallback, entryPoint: EntryPoint) {
        // Network-check failures are reported with EntryPointCallback.NO_CAUSE attached.
        callback.openFailure(entryPoint, EntryPointCallback.NO_CAUSE)
    }
}
