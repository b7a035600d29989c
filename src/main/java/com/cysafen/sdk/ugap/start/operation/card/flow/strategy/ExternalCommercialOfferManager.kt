package com.cysafen.sdk.ugap.start.operation.card.flow.strategy

import android.nfc.TagLostException
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.strategy.ExternalCardReader
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import java.io.IOException

/**
 * A class that has the responsibility to proceed with an external card context commercial offer operation detailing all
 * steps and internal process.
 *
 * This operation interacts with an external reader to read the card.
 *
 * @constructor
 * @param params a wrapper that encapsulates all parameters needed to call the service follow by the operation.
 * @param callback an object that defines operation intermediate results.
 *
 * @see AbstractCommercialOfferManager
 */
internal class ExternalCommercialOfferManager(
    params: RetrieveRemoteOfferParameters,
    callback: RetrieveRemoteOfferCallback,
    flowService: AbstractFlowService
) : AbstractCommercialOfferManager(params, callback,flowService) {

    override var loggerName = "ExternalCommercialOfferManager"

    /**
     * Only EXTERNAL_CARD sources are accepted by this manager.
     */
    override fun allowsSourceType(sourceType: SourceType) = sourceType == SourceType.EXTERNAL_CARD

    /**
     * Proceed with external card context build operation.
     *
     * Tag loss and card communication exceptions are notified as fatal errors.
     */
    override fun execute() {
        // sourceType must be set before execute, because a null here throws outside the try below.
        val strategy = FactoryCardReader.getCardReaderStep(sourceType!!)
        try {
        (strategy as ExternalCardReader).readToBuild(params.tag,{calypsoCardReader ->
            UGAPLogger.info("read card terminated")
            // On a completed read, the card data is used to fetch contracts from the proxy.
            getContractFromProxy(calypsoCardReader)
        },{
            // Failures reported by the reader go through notifyFatalError.
            notifyFatalError(it)
        })

        }catch (e:TagLostException){
            // TagLostException must be caught before IOException, its superclass; any other
            // exception propagates to the caller.
            info("TagLostException : ${e.localizedMessage}")
            notifyFatalError(Failure.CARD_LOST_ERROR)
        }catch (e:IOException){
            info("iOException : ${e.localizedMessage}")
            notifyFatalError(Failure.CARD_COMMUNICATION_ERROR)
        }
    }
}
