package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback

/**
 *
 *  Handle EntryPoint failure
 *
 *
 * @property callback EntryPoint callback
 *
 * @constructor Create [Function1] from [RetrieveRemoteOfferCallback]
 */
internal class RetrieveRemoteOfferFailureHandler(
    val callback: RetrieveRemoteOfferCallback
) : Function1<Failure, Unit> {

    /**
     * Always reports SDK_NOT_INITIALIZED to the callback, whatever failure is passed in.
     */
    override fun invoke(it: Failure) {
        callback.onError(Failure.SDK_NOT_INITIALIZED, Cause.NO_CAUSE)
    }
}
