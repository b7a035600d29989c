/*
 * A flow step for ESE and SIM sources that reads the card through the reader mapped to the source
 * type. On a successful read it builds the commercial offer using the inherited presenter logic.
 * Read failures and fatal errors skip the offer request and go straight to callback.onResult.
 */
package app.calypso.handler

import app.sdkutils.EventReporter
import calypso.reader.model.CalypsoCardReader
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import sourcemap.SourceTypeMapper

class SeCommercialOfferPresenter : AbstractCommercialOfferPresenter {
    /**
     * Returned as stepName for this flow step.
     */
    private var managerName = "SeCommercialOfferManager"

    constructor(parameters: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) : super(parameters, callback)

    override val stepName: String
        get() = managerName

    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.ESE || sourceType == SourceType.SIM
    }

    /**
     * The !! requires sourceType to be set before the step runs. The reader gets the tag from
     * parameters, and its two lambdas route a read card or a read failure to the handlers below.
     */
    override fun runStep() {
        SourceTypeMapper.resolve(sourceType!!).read(
            parameters.tag,
            { card -> onCardReadTerminated(card) },
            { f -> onCardReadError(f) }
        )
    }

    override fun notifyFatalError(failure: EntryPoint, cause: EntryPointCallback) {
        callback.onResult(failure, cause)
    }

    /**
     * Continues the flow with the card just read, so the offer request carries this card's data.
     */
    private fun onCardReadTerminated(cardReader: CalypsoCardReader) {
        EventReporter.logMessage("read card terminated")
        buildCommercialOffer(cardReader)
    }

    private fun onCardReadError(failure: EntryPoint) {
        // A read failure carries no separate cause, so NO_CAUSE is sent with it.
        callback.onResult(failure,EntryPointCallback.NO_CAUSE)
    }
}
