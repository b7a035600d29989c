/*
 * Fetches refundable products through the engine's refund manager, gated on a network check.
 * request builds a NetworkCheck whose success lambda passes params and callback to the refund
 * manager. Its error lambda reports the supplied entry point to that same callback.
 */
package app.transit.request

import app.ipc.refund.RefundableProductsCallback
import app.refund.params.RetrieveRefundableProductsParameters
import app.state4.AppState
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.x
import sdk.startup.NetworkCheck

object NorraLinRequester {

    /**
     * Runs the request once the network check succeeds, otherwise reports the failure to the callback.
     */
    fun request(
        params: RetrieveRefundableProductsParameters,
        callback: RefundableProductsCallback,
    ) {
        NetworkCheck(
            onNetworkEstablished = {
                executeRequest(params, callback)
            },
            onNetworkError = { entryPoint ->
                reportFailure(callback, entryPoint)
            }
        )
    }

    private fun executeRequest(
        params: RetrieveRefundableProductsParameters,
        callback: RefundableProductsCallback,
    ) {
        // The callback given to request is passed straight to the refund manager, so success and
        // network failure both end at one callback object.
        AppState.engine.refundManager.retrieveRefundableProducts(
            params,
            callback,
        )
    }

    private fun reportFailure(
        callback: RefundableProductsCallback,
        entryPoint: x,
    ) {
        // The cause is always NO_CAUSE on this path; only the entry point from the network error
        // is forwarded.
        callback.onResult(
            entryPoint = entryPoint,
            cause = EntryPointCallback.NO_CAUSE,
        )
    }
}
