/*
 * Retrieves a remote commercial offer for secure-element sources, meaning the embedded SE or the
 * SIM. execute asks FactoryCardReader for the reader step that matches the current sourceType and
 * reads the card identified by params.tag. It then passes the resulting CalypsoCardReader to
 * getContractFromProxy in the base class. A read failure goes straight to the callback with
 * Cause.NO_CAUSE.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader

internal class SeCommercialOfferManager(
    params: RetrieveRemoteOfferParameters,
    callback: RetrieveRemoteOfferCallback
) : AbstractCommercialOfferManager(params, callback) {

    override fun execute() {
        // sourceType must be set before execute runs, because the !! throws NullPointerException
        // when it is null.
        FactoryCardReader.getCardReaderStep(sourceType!!).readToBuild(
            params.tag,
            { it: CalypsoCardReader ->
                UGAPLogger.info("read card terminated")
                // Contract retrieval starts only after the card read has finished.
                getContractFromProxy(it)
            },
            { failure ->
                callback.onError(failure, Cause.NO_CAUSE)
            }
        )
    }


    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.ESE || sourceType == SourceType.SIM
    }

    override var loggerName: String = "SeCommercialOfferManager"

    /**
     * Forwards the failure and its cause unchanged to the retrieve-offer callback.
     */
    override fun notifyFatalError(failure: Failure, cause: Cause) {
        callback.onError(failure, cause)
    }

}
