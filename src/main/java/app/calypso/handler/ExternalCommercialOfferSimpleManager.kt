/*
 * Reads a commercial offer from an external NFC card through the resolved ExternalCardReader,
 * using the three-argument base constructor that also receives flowService. A successful read goes
 * to buildCommercialOffer2. Read failures and thrown tag or I/O errors are reported only through
 * notifyFatalError, and callback is never called directly here.
 */
package app.calypso.handler

import android.nfc.TagLostException
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import app.sdkutils.EventReporter
import java.io.IOException
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import flow.service.AbstractFlowService
import app.calypso2.ExternalCardReader
import sourcemap.SourceTypeMapper

class ExternalCommercialOfferSimpleManager(
    params: RetrieveRemoteOfferParameters,
    callback: RetrieveRemoteOfferCallback,
    flowService: AbstractFlowService
) :
    AbstractCommercialOfferPresenter(params, callback, flowService)  {
    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.EXTERNAL_CARD
    }

    override fun getStepName(): String {
        return managerName
    }

    private val managerName = "ExternalCommercialOfferManager"

    override fun runStep() {
        // As in the other external manager, a null sourceType or a reader of another type is not
        // caught and propagates.
        val secureElementReader = SourceTypeMapper.resolve(sourceType!!)
        try {
            val externalCardReader = secureElementReader as ExternalCardReader
            externalCardReader.readCard(
                parameters.tag,
                { req ->
                    EventReporter.logMessage("read card terminated")
                    buildCommercialOffer2(req)
                },
                {
                  // The failure code reaches the callback only through notifyFatalError's base
                  // handling.
                  notifyFatalError(it)
                }
            )
        } catch (e: TagLostException) {
            logMessage("TagLostException : " + e.localizedMessage)
            notifyFatalError(EntryPoint.CARD_LOST_ERROR)
        } catch (e: IOException) {
            logMessage("iOException : " + e.localizedMessage)
            notifyFatalError(EntryPoint.CARD_COMMUNICATION_ERROR)
        }
    }


}
