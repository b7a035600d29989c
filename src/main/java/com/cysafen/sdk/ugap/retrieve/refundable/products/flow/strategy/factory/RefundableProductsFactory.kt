/*
 * Chooses the refundable-products manager for a request by checking two things: whether its source
 * type is ESE or SIM, and whether a flow service was given. The four pairings each map to one
 * concrete manager, and the factory keeps no state between calls.
 */
package com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy.factory

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback
import com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy.AbstractRefundableProductsManager
import com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy.EcRefundableProductsManager
import com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy.ExternalRefundableProductsManager
import com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy.SeRefundableProductsManager
import com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy.UICCRefundableProductsManager
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters

object RefundableProductsFactory {

    /**
     * Builds a new manager on every call. The parameters and callback go to whichever manager is
     * chosen, but the flow service is passed only to the UICC and External managers.
     */
    fun getRefundableProductsManager(
        refundableProductsParameters: RetrieveRefundableProductsParameters,
        callback: RetrieveRefundableProductsCallback,
        flowService: AbstractFlowService?,
    ): AbstractRefundableProductsManager {

        return when (refundableProductsParameters.sourceType) {

            SourceType.ESE, SourceType.SIM -> {
                // For an ESE or SIM source, a non-null flow service selects the UICC manager; null
                // falls back to the SE manager.
                if (flowService != null) {
                    UICCRefundableProductsManager(
                        refundableProductsParameters,
                        callback,
                        flowService
                    )
                } else {
                    SeRefundableProductsManager(refundableProductsParameters, callback)
                }
            }

            else -> {
                // Any other source type follows the same null check, choosing the External manager
                // with a flow service or the Ec manager without one.
                if (flowService != null) {
                    ExternalRefundableProductsManager(
                        refundableProductsParameters,
                        callback,
                        flowService
                    )
                } else {
                    EcRefundableProductsManager(refundableProductsParameters, callback)
                }
            }
        }
    }
}
