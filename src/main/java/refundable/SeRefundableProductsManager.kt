/*
 * Reads the card for an ESE or SIM source through the SourceTypeMapper reader, keyed by
 * params.tag, and hands the content to retrieveRefundableProducts2. No flow service is passed to
 * FlowStep, and a failed read goes only to the callback, with NO_CAUSE.
 */
package refundable

import app.ipc.refund.RefundableProductsCallback
import app.refund.params.RetrieveRefundableProductsParameters
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import sourcemap.SourceTypeMapper

class SeRefundableProductsManager(
    params: RetrieveRefundableProductsParameters,
    callback: RefundableProductsCallback,
) : RefundableProductsPresenter(params, callback) {

    private var managerName: String = "SeRefundableProductsManager"

    override fun supports(sourceType: SourceType): Boolean = sourceType == SourceType.ESE || sourceType == SourceType.SIM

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
                callback.onResult(it, EntryPointCallback.NO_CAUSE)
            },
        )
    }

}
