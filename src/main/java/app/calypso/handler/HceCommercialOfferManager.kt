/*
 * Reads a commercial offer from an HCE source through the reader resolved for sourceType, with no
 * cast and no exception handling. A successful read goes to buildCommercialOffer2. Both read
 * failures and any fatal error raised in the base class reach callback.onResult directly.
 */
package app.calypso.handler

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import sourcemap.SourceTypeMapper

class HceCommercialOfferManager(
    params: RetrieveRemoteOfferParameters,
    callback: RetrieveRemoteOfferCallback
) :
    AbstractCommercialOfferPresenter(params, callback) {
    /**
     * Every fatal error with a cause is forwarded unchanged to callback.onResult instead of going
     * through the base handling.
     */
    override fun notifyFatalError(failure: EntryPoint, cause: EntryPointCallback) {
        callback.onResult(failure, cause)
    }
    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.HCE
    }
    override fun getStepName(): String {
        return managerName
    }

    private val managerName = "HceCommercialOfferManager"

    override fun runStep() {
        val secureElementReader = SourceTypeMapper.resolve(sourceType!!)
        secureElementReader.readCard(
            parameters.tag,
            { req ->
                EventReporter.logMessage("read card terminated")
                buildCommercialOffer2(req)
            },
            { callback.onResult(it, EntryPointCallback.NO_CAUSE) })
    }

}
