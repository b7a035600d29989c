/*
 * Forwards each Failure it receives to the refundable-products callback's onError, always with
 * Cause.NO_CAUSE as the cause.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback

class RetrieveRefundableProductsFailureHandler(
    private val callback: RetrieveRefundableProductsCallback
) : (Failure) -> Unit {
    override fun invoke(p1: Failure) {
        callback.onError(p1, Cause.NO_CAUSE)
    }
}
