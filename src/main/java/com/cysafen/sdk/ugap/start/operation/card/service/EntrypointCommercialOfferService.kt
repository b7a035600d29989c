package com.cysafen.sdk.ugap.start.operation.card.service

import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.flow.step.CheckNetworkAvailable
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback

object EntrypointCommercialOfferService {

    private var ecReadyStateManager = StateManager()

    /**
     * Retrieves the remote offers related to a user card.
     *
     * It first checks that the network is available, then delegates the request to the current SDK state.
     * If the network check fails, the failure is reported to the callback with [Cause.NO_CAUSE].
     *
     * @param params a [RetrieveRemoteOfferParameters] describing the request.
     * @param callback a [RetrieveRemoteOfferCallback] callback to acknowledge the results of the request.
     *
     */
    fun retrieveRemoteOffer(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        // The current state is looked up only after the network check succeeds, so the state in
        // place at that moment decides how the request is handled. Without a network, no state is
        // consulted and the callback gets the error with Cause.NO_CAUSE.
        CheckNetworkAvailable(
            {
                ContextProvider.sdkStateManager.currentState.retrieveRemoteContent(params, callback)
            },
            { error ->
                callback.onError(error, Cause.NO_CAUSE)
            }
        )
    }

}
