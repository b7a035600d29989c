/*
 * Retrieves a remote commercial offer for ESE or SIM sources. This variant also passes an
 * AbstractFlowService to the base manager. Its flow matches SeCommercialOfferManager: pick the
 * reader step for sourceType, read the card at params.tag, and hand the CalypsoCardReader to
 * getContractFromProxy. Read failures differ, because they go through notifyFatalError with only
 * the Failure, so the inherited handling decides the cause that is reported.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy

import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader

internal class UICCCommercialOfferManager(
    params: RetrieveRemoteOfferParameters,
    callback: RetrieveRemoteOfferCallback,
    flowService: AbstractFlowService
) : AbstractCommercialOfferManager(params, callback, flowService) {

    override var loggerName = "UICCCommercialOfferManager"

    override fun execute() {
        // The !! requires sourceType to be set before execute, otherwise it throws
        // NullPointerException.
        FactoryCardReader.getCardReaderStep(sourceType!!)
            .readToBuild(
                params.tag,
                { cardReader: CalypsoCardReader ->
                    UGAPLogger.info("read card terminated")
                    getContractFromProxy(cardReader)
                },
                {
                    // This class does not override notifyFatalError, so the one-argument call uses
                    // the inherited behaviour.
                    notifyFatalError(it)
                }
            )


    }



    /**
     * Accepts the same source types as SeCommercialOfferManager and rejects HCE.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.ESE || sourceType == SourceType.SIM
    }
}
