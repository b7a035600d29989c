/*
 * Reads the card for a SIM or ESE source, with a flow service handed to FlowStep, and forwards the
 * content to retrieveRefundableProducts2 for the product lookup.
 */
package refundable

import app.ipc.refund.RefundableProductsCallback
import app.refund.params.RetrieveRefundableProductsParameters
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import flow.service.AbstractFlowService
import sourcemap.SourceTypeMapper

class UiccRefundableProductsManager(
    params: RetrieveRefundableProductsParameters,
    callback: RefundableProductsCallback,
    flowService: AbstractFlowService,
) : RefundableProductsPresenter(params, callback, flowService) {

    private var managerName: String = "UICCRefundableProductsManager"

    override fun supports(sourceType: SourceType): Boolean = sourceType == SourceType.SIM || sourceType == SourceType.ESE

    override val stepName: String
        get() = managerName

    override fun runStep() {
        // The !! throws if the inherited sourceType is null when the step runs.
        SourceTypeMapper.resolve(sourceType!!).readCard(
            params.tag,
            {
                EventReporter.logMessage("read card terminated")
                retrieveRefundableProducts2(it)
            },
            {
                // A failed read only calls notifyFatalError. Unlike the other managers in these
                // files, this path does not invoke callback.onResult.
                notifyFatalError(it)
            },
        )
    }

}
