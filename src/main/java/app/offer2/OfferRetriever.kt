/*
 * Starts a remote offer retrieval behind a NetworkCheck, built with two lambdas. The success
 * lambda forwards the parameters and callback unchanged to the engine's retrieveOffer. The failure
 * lambda reports the received entry point to that same callback.
 */
package app.offer2

import app.applet.AppletManager
import or.RetrieveRemoteOfferCallback
import app.retrieval.RetrievalState
import app.state4.AppState
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.x
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import sdk.startup.NetworkCheck

object OfferRetriever {

    var retrievalState = RetrievalState()

    /**
     * Read from AppState on every access, so each fetch uses whatever engine is current at that
     * moment.
     */
    private val service: AppletManager
        get() = AppState.instance.engine

    fun retrieve(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        val onSuccess = { fetchOffer(params, callback) }
        val onFailure: (entryPoint: x) -> Unit = { entryPoint: x ->
            notifyError(callback, entryPoint)
        }
        // Only constructs NetworkCheck. This method calls neither lambda itself, so whether the
        // offer is fetched or an error is reported is decided there.
        NetworkCheck(onSuccess, onFailure)
    }

    private fun fetchOffer(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        service.retrieveOffer(params, callback)
    }

    private fun notifyError(callback: RetrieveRemoteOfferCallback, entryPoint: x) {
        // The entry point is passed through unchanged, with NO_CAUSE as the second argument.
        callback.onResult(entryPoint, EntryPointCallback.NO_CAUSE)
    }
}
