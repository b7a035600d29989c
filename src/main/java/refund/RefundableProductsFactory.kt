/*
 * Chooses which refundable-products manager serves a request. The source type in the parameters
 * separates SIM and ESE from every other source, and a non-null flow service selects the
 * flow-based manager within each pair. Each branch passes the parameters and callback to its
 * manager and returns it as a RefundableProductsPresenter.
 */
package refund

import app.ipc.refund.RefundableProductsCallback
import app.refund.params.RetrieveRefundableProductsParameters
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import flow.service.AbstractFlowService
import refundable.EcRefundableProductsManager
import refundable.ExternalRefundableProductsManager
import refundable.RefundableProductsPresenter
import refundable.SeRefundableProductsManager
import refundable.UiccRefundableProductsManager

object RefundableProductsFactory {
    fun create(refundableProductsParameters: RetrieveRefundableProductsParameters, callback: RefundableProductsCallback, flowService: AbstractFlowService?): RefundableProductsPresenter {
        val presenter = when (refundableProductsParameters.getSourceType()) {
            SourceType.SIM, SourceType.ESE -> {
                // Within SIM and ESE, a flow service selects the Uicc manager and receives the
                // service; with no flow service, the Se manager gets only the parameters and
                // callback.
                if (flowService != null) {
                    UiccRefundableProductsManager(refundableProductsParameters, callback, flowService)
                } else {
                    SeRefundableProductsManager(refundableProductsParameters, callback)
                }
            }

            else -> {
                // For example, a source other than SIM or ESE with a null flowService gives
                // EcRefundableProductsManager.
                if (flowService != null) {
                    ExternalRefundableProductsManager(refundableProductsParameters, callback, flowService)
                } else {
                    EcRefundableProductsManager(refundableProductsParameters, callback)
                }
            }
        }

        return presenter
    }
}
