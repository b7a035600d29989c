/*
 * Reads a commercial offer from an embedded secure element or SIM through the reader resolved for
 * sourceType. A successful read goes to buildCommercialOffer2, and a failure code is passed to
 * notifyFatalError. No exceptions are caught here.
 */
package app.calypso.handler

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import flow.service.AbstractFlowService
import sourcemap.SourceTypeMapper

class UiccCommercialOfferManager(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback, flowService: AbstractFlowService) :
    AbstractCommercialOfferPresenter(params,
        callback, flowService) {
    /**
     * One manager covers both ESE and SIM; SourceTypeMapper picks the concrete reader for each.
     */
    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.ESE || sourceType == SourceType.SIM
    }

    override fun getStepName(): String {
        return managerName
    }

    private val managerName = "UICCCommercialOfferManager"

    override fun runStep() {
        val secureElementReader = SourceTypeMapper.resolve(sourceType!!)
        secureElementReader.readCard(
            parameters.tag,
            { req ->
                EventReporter.logMessage("read card terminated")
                buildCommercialOffer2(req)
            },
            { notifyFatalError(it) })
    }

}
