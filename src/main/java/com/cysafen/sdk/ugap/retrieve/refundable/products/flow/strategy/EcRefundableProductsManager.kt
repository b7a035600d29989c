/*
 * Card-reading step for EXTERNAL_CARD sources, built without a flow service. execute picks a card
 * reader by source type and reads with the tag from params. On success it passes the card content
 * to the inherited proxy lookup.
 */
package com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader
import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters

class EcRefundableProductsManager(
    params: RetrieveRefundableProductsParameters,
    callback: RetrieveRefundableProductsCallback
) : AbstractRefundableProductsManager(params, callback) {

    override var loggerName: String = "EcRefundableProductsManager"

    override fun execute() {
        // A read failure goes only to the callback, with Cause.NO_CAUSE; unlike the External
        // variant, notifyFatalError isn't called here.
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

    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.EXTERNAL_CARD
    }

}
