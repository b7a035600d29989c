/*
 * Reads the card for the step's source type through the reader that SourceTypeMapper returns,
 * keyed by params.tag. It then passes the card content to the inherited
 * retrieveRefundableProducts2 to fetch refundable products. A failed read goes straight to the
 * callback with NO_CAUSE.
 */
package refundable

import app.ipc.refund.RefundableProductsCallback
import app.refund.params.RetrieveRefundableProductsParameters
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import sourcemap.SourceTypeMapper

class EcRefundableProductsManager(
    params: RetrieveRefundableProductsParameters,
    callback: RefundableProductsCallback,
) : RefundableProductsPresenter(params, callback) {

    private var managerName: String = "EcRefundableProductsManager"

    override fun supports(sourceType: SourceType): Boolean = sourceType == SourceType.EXTERNAL_CARD

    override val stepName: String
        get() = managerName

    override fun runStep() {
        // sourceType is inherited from FlowStep, and the !! throws if it is null when the step
        // runs.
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
