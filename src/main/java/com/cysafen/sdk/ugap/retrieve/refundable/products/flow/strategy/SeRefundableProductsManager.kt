/*
 * Reads the card for ESE or SIM sources without a flow service. Once the card is read, it passes
 * the card content to the inherited proxy lookup, whose result arrives through the parent's
 * listener methods.
 */
package com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader
import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters

class SeRefundableProductsManager(
    params: RetrieveRefundableProductsParameters,
    callback: RetrieveRefundableProductsCallback
) : AbstractRefundableProductsManager(params, callback){

    override var loggerName: String = "SeRefundableProductsManager"

    override fun execute() {
        // A read failure is reported only to the callback, with Cause.NO_CAUSE; notifyFatalError
        // is not called on this path.
        FactoryCardReader.getCardReaderStep(sourceType!!)
            .readToBuild(
                tag = params.tag,
                succeeded = {
                    UGAPLogger.info("read card terminated")
                    getRefundableProductsFromProxy(it)
                },
                failed = {
                    callback.onError(it, Cause.NO_CAUSE)
                }
            )
    }

    /**
     * Answers true for exactly ESE and SIM.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.ESE || sourceType == SourceType.SIM
    }

}
