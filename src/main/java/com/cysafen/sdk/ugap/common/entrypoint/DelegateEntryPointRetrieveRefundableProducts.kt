/*
 * Wraps a refundable-products request as a () -> Unit whose invoke only starts a GlobalScope
 * coroutine. That coroutine logs and checks the parameters. It then either reports
 * BAD_REQUEST_PARAMETER or calls EntrypointRefundableProductsService with the same callback.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters
import com.cysafen.sdk.ugap.retrieve.refundable.products.service.EntrypointRefundableProductsService

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DelegateEntryPointRetrieveRefundableProducts(
    private val params: RetrieveRefundableProductsParameters,
    private val callback: RetrieveRefundableProductsCallback
) : () -> Unit {
    override fun invoke() {
        // GlobalScope ties this coroutine to no lifecycle, so it keeps running if the caller goes
        // away. Results reach the callback asynchronously on a Dispatchers.Default thread.
        GlobalScope.launch {

            UGAPLogger.info("entryPoint retrieveRefundableProducts called")
            params.log()

            if (!params.verifyEntryPoints()) {
                callback.onError(Failure.BAD_REQUEST_PARAMETER, Cause.NO_CAUSE)

            } else {

                // UGAP PROCESS
                EntrypointRefundableProductsService.retrieveRefundableProducts(params, callback)

            }
        }
    }
}
