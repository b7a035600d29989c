/*
 * Starts the refundable-products retrieval for given parameters by passing it through a
 * network-availability step.
 */
package com.cysafen.sdk.ugap.retrieve.refundable.products.service

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.flow.step.CheckNetworkAvailable
import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters

object EntrypointRefundableProductsService {
    fun retrieveRefundableProducts(
            params : RetrieveRefundableProductsParameters,
            callback: RetrieveRefundableProductsCallback
    ) {
        // The success lambda reads the SDK's current state only when it runs and hands it the
        // params and callback. The failure lambda reports the failure with Cause.NO_CAUSE.
        CheckNetworkAvailable(
                { ContextProvider.sdkStateManager.currentState.retrieveRefundContent(params, callback) },
                { failure: Failure -> callback.onError(failure, Cause.NO_CAUSE) }
        )
    }
}
