package com.cysafen.sdk.ugap.start.operation.card.flow.strategy

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback

/**
 * A class that has the responsibility to proceed with an HCE card context commercial offer operation detailing all
 * steps and internal process.
 *
 * This operation reads the card through HCE.
 *
 * @constructor
 * @param params a wrapper that encapsulates all parameters needed to call the service follow by the operation.
 * @param callback an object that defines operation intermediate results.
 *
 * @see AbstractCommercialOfferManager
 */
internal class HceCommercialOfferManager(
    params: RetrieveRemoteOfferParameters,
    callback: RetrieveRemoteOfferCallback
) : AbstractCommercialOfferManager(params, callback) {

    override var loggerName = "HceCommercialOfferManager"

    /**
     * Only HCE sources are accepted by this manager.
     */
    override fun allowsSourceType(sourceType: SourceType) = sourceType == SourceType.HCE

    /**
     * Proceed with HCE card context build operation.
     */
    override fun execute() {
        // There is no try block here, so any exception from the reader propagates to the caller.
        val strategy = FactoryCardReader.getCardReaderStep(sourceType!!)
        strategy.readToBuild(params.tag,{calypsoCardReader ->
            UGAPLogger.info("read card terminated")
            getContractFromProxy(calypsoCardReader)
        },{
            // Read failures go straight to the callback with NO_CAUSE.
            callback.onError(it,Cause.NO_CAUSE)
        })
    }

    /**
     * Fatal errors are passed straight to the callback with the cause they were given.
     */
    override fun notifyFatalError(failure:Failure, cause: Cause) {
        callback.onError(failure,cause)
    }
}
