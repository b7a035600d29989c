/*
 * Runs the remote-offer request as a no-argument function. Invoking it starts a coroutine that
 * logs the parameters and checks them. It then either reports BAD_REQUEST_PARAMETER to the
 * callback or hands both the parameters and the callback to the commercial offer service.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.service.EntrypointCommercialOfferService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *
 *  Handle EntryPoint api data parameters
 *
 *
 * @property params EntryPoint parameters
 * @property callback EntryPoint callback
 *
 * @constructor Create [Function0] from [RetrieveRemoteOfferParameters] and [RetrieveRemoteOfferCallback]
 */
internal class RetrieveRemoteOfferLaunch(
    private val params: RetrieveRemoteOfferParameters,
    private val callback: RetrieveRemoteOfferCallback
) : Function0<Unit> {

    override fun invoke() {
        // invoke returns at once, and the launched Job is not kept, so the caller cannot cancel or
        // await this work.
        GlobalScope.launch {
            UGAPLogger.info("entryPoint retrieveRemoteOffer called")
            params.log()
            if(!params.verifyEntryPoints()) {
                callback.onError(
                    Failure.BAD_REQUEST_PARAMETER,
                    Cause.NO_CAUSE
                )
            } else {
                EntrypointCommercialOfferService.retrieveRemoteOffer(params, callback)
            }
        }
    }
}
