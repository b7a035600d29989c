/*
 * Retrieves a commercial offer from an external NFC card. runStep resolves the reader for
 * sourceType, casts it to ExternalCardReader and asks it to read the tag. A successful read is
 * turned into an offer by buildCommercialOffer2, and a failure code is passed to callback.onResult
 * with NO_CAUSE. Tag loss and I/O errors thrown directly by readCard are both signalled to
 * notifyFatalError and to the callback.
 */
package app.calypso.handler

import android.nfc.TagLostException
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import app.sdkutils.EventReporter
import java.io.IOException
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import app.calypso2.ExternalCardReader
import sourcemap.SourceTypeMapper

class ExternalCommercialOfferManager(
    params: RetrieveRemoteOfferParameters,
    callback: RetrieveRemoteOfferCallback
) :
    AbstractCommercialOfferPresenter(params, callback)  {
    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.EXTERNAL_CARD
    }

    override fun getStepName(): String {
        return managerName
    }

    private val managerName = "ExternalCommercialOfferManager"

    override fun runStep() {
        // sourceType!! is evaluated outside the try, and the cast inside it is not caught, so a
        // null source or a reader of another type propagates to the caller.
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
                    callback.onResult(
                        it,
                        EntryPointCallback.NO_CAUSE
                    )
                })
        } catch (e: TagLostException) {
            logMessage("TagLostException : " + e.localizedMessage)
            notifyFatalError(EntryPoint.CARD_LOST_ERROR)
            callback.onResult(EntryPoint.CARD_LOST_ERROR, EntryPointCallback.TAG_NOT_FOUND)
        } catch (e: IOException) {
            logMessage("iOException : " + e.localizedMessage)
            notifyFatalError(EntryPoint.CARD_COMMUNICATION_ERROR)
            callback.onResult(
                EntryPoint.CARD_COMMUNICATION_ERROR,
                EntryPointCallback.CARD_COMMUNICATION_ERROR
            )
        }
    }


}
