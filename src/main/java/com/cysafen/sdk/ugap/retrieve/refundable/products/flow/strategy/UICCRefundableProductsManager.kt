/*
 * Reads the card for SIM or ESE sources, with a flow service passed to the parent step, then hands
 * the card content to the inherited proxy lookup.
 */
package com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader
import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters

class UICCRefundableProductsManager(
    params: RetrieveRefundableProductsParameters,
    callback: RetrieveRefundableProductsCallback,
    flowService: AbstractFlowService
) : AbstractRefundableProductsManager(params, callback, flowService){

    override var loggerName: String = "UICCRefundableProductsManager"

    override fun execute() {
        // On a read failure only notifyFatalError runs with the failure. Unlike the other three
        // managers, this lambda doesn't call the callback, so any report to the caller on this
        // path depends on what notifyFatalError does.
        FactoryCardReader.getCardReaderStep(sourceType!!)
            .readToBuild(
                tag = params.tag,
                succeeded = {
                    UGAPLogger.info("read card terminated")
                    getRefundableProductsFromProxy(it)
                },
                failed = {
                    notifyFatalError(it)
                }
            )
    }

    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.SIM || sourceType == SourceType.ESE
    }

}
