/*
 * Runs the refund step for an external card and hands a flow service to FlowStep. It reads the
 * card through the SourceTypeMapper reader, keyed by params.tag, and forwards the content to
 * retrieveRefundableProducts2. On a failed read it first calls notifyFatalError and then passes
 * the same failure to the callback with NO_CAUSE.
 */
package refundable

import app.ipc.refund.RefundableProductsCallback
import app.refund.params.RetrieveRefundableProductsParameters
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import flow.service.AbstractFlowService
import sourcemap.SourceTypeMapper

class ExternalRefundableProductsManager(
    params: RetrieveRefundableProductsParameters,
    callback: RefundableProductsCallback,
    flowService: AbstractFlowService,
) : RefundableProductsPresenter(params, callback, flowService) {

    private var managerName: String = "ExternalRefundableProductsManager"

    override fun supports(sourceType: SourceType): Boolean = sourceType == SourceType.EXTERNAL_CARD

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
                notifyFatalError(it)
                callback.onResult(it, EntryPointCallback.NO_CAUSE)
            },
        )
    }

}
