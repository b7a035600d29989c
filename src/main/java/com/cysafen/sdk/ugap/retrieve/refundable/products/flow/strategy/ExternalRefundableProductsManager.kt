/*
 * Reads the card for EXTERNAL_CARD sources and passes its content to the inherited proxy lookup.
 * It is built with a flow service, which the parent step receives through the three-argument
 * constructor.
 */
package com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader
import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters

class ExternalRefundableProductsManager(
    params: RetrieveRefundableProductsParameters,
    callback: RetrieveRefundableProductsCallback,
    flowService: AbstractFlowService
) : AbstractRefundableProductsManager(params, callback, flowService) {

    override var loggerName: String = "ExternalRefundableProductsManager"

    override fun execute() {
        // The reader step comes from the factory by source type, and sourceType must be non-null
        // here. On a read failure the step is marked fatally failed first, then the callback gets
        // the failure with Cause.NO_CAUSE.
        FactoryCardReader.getCardReaderStep(sourceType!!)
            .readToBuild(
                tag = params.tag,
                succeeded = {
                    UGAPLogger.info("read card terminated")
                    getRefundableProductsFromProxy(it)
                },
                failed = {
                    notifyFatalError(it)
                    callback.onError(it, Cause.NO_CAUSE)
                }
            )
    }

    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.EXTERNAL_CARD
    }

}
