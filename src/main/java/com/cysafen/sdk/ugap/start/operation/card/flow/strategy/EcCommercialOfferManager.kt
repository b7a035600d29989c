/*
 * Reads an external NFC card in order to fetch remote commercial offers. execute takes the reader
 * that matches the source type and asks it to read the tag. On success, the read result goes to
 * getContractFromProxy; failures the reader reports go to callback.onError with NO_CAUSE.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy

import android.nfc.TagLostException
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.strategy.ExternalCardReader
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import java.io.IOException

class EcCommercialOfferManager(
    params: RetrieveRemoteOfferParameters,
    callback: RetrieveRemoteOfferCallback,
) : AbstractCommercialOfferManager(params, callback) {

    override var loggerName: String = "ExternalCommercialOfferManager"

    /**
     * Any source type other than EXTERNAL_CARD is refused.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.EXTERNAL_CARD
    }

    override fun execute() {
        // A null sourceType throws here, before the try, so it is not mapped to a failure.
        val cardReaderStep = FactoryCardReader.getCardReaderStep(sourceType!!)
        try {
            (cardReaderStep as ExternalCardReader)
                .readToBuild(
                    params.tag,
                    {
                        UGAPLogger.info("read card terminated")
                        getContractFromProxy(it)
                    },
                    { failure ->
                        callback.onError(
                            failure,
                            Cause.NO_CAUSE
                        )
                    },
                )
        } catch (e: TagLostException) {
            // Tag loss is reported twice: once as a fatal error and once to the callback with
            // cause TAG_NOT_FOUND. Exceptions other than these two propagate.
            info("TagLostException : ${e.localizedMessage}")
            notifyFatalError(Failure.CARD_LOST_ERROR)
            callback.onError(Failure.CARD_LOST_ERROR, Cause.TAG_NOT_FOUND)
        } catch (e: IOException) {
            info("iOException : ${e.localizedMessage}")
            notifyFatalError(Failure.CARD_COMMUNICATION_ERROR)
            callback.onError(Failure.CARD_COMMUNICATION_ERROR, Cause.CARD_COMMUNICATION_ERROR)
        }
    }
}
