/*
 * Chooses which handler runs a remote-offer retrieval or a card operation, using the source type
 * in the parameters and whether a flow service is supplied. Both methods split the same three
 * ways: SIM and eSE sources, HCE, and every other source type. For SIM/eSE and the remaining
 * types, a non-null flow service selects the variant that receives it. HCE handlers never receive
 * one. Each call builds a new handler, and the object keeps no state between calls.
 */
package offer.factory

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import flow.service.AbstractFlowService
import selrevik.OperationParameters
import app.calypso.handler.AbstractCalypsoHandler
import app.calypso.handler.AbstractCommercialOfferPresenter
import app.calypso.handler.SeCommercialOfferPresenter
import app.calypso.handler.SeStartOperation
import app.calypso.handler.UiccCommercialOfferManager
import app.calypso.handler.UiccStartOperation
import app.calypso.handler.ExternalCardStartManager
import app.calypso.handler.ExternalCardStartOperation
import app.calypso.handler.ExternalCommercialOfferManager
import app.calypso.handler.ExternalCommercialOfferSimpleManager
import app.calypso.handler.HceCommercialOfferManager
import app.calypso.handler.HceStartOperationManager

object OfferFlowFactory {

    /**
     * For example, an ESE source with a null flowService yields SeCommercialOfferPresenter, while
     * the same source with a service yields UiccCommercialOfferManager.
     */
    fun createRetrieveFlow(
        readParameters: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback,
        flowService: AbstractFlowService?,
    ): AbstractCommercialOfferPresenter {
        return when(readParameters.sourceType) {
            SourceType.SIM, SourceType.ESE -> {
                if (flowService != null) {
                    UiccCommercialOfferManager(readParameters, callback, flowService)
                } else {
                    SeCommercialOfferPresenter(readParameters, callback)
                }
            }
            SourceType.HCE -> HceCommercialOfferManager(readParameters, callback)
            else -> {
                if (flowService != null) {
                    ExternalCommercialOfferSimpleManager(readParameters, callback, flowService)
                } else {
                    ExternalCommercialOfferManager(readParameters, callback)
                }
            }
        }
    }

    /**
     * Mirrors createRetrieveFlow for operations and hands savCode, possibly null, unchanged to
     * whichever handler is built.
     */
    fun createOperationFlow(
        operationParameters: OperationParameters,
        callback: OperationCallback,
        flowService: AbstractFlowService?,
        savCode: String?,
    ): AbstractCalypsoHandler {
        return when(operationParameters.sourceType) {
            SourceType.SIM, SourceType.ESE -> {
                if (flowService != null) {
                    UiccStartOperation(operationParameters, callback, flowService, savCode)
                } else {
                    SeStartOperation(operationParameters, callback, savCode)
                }
            }
            // A supplied flowService is ignored for HCE.
            SourceType.HCE -> HceStartOperationManager(operationParameters, callback, savCode)
            else -> {
                if (flowService != null) {
                    ExternalCardStartManager(operationParameters, callback, flowService, savCode)
                } else {
                    ExternalCardStartOperation(operationParameters, callback, savCode)
                }
            }
        }

    }
}
