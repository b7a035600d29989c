/*
 * Picks which concrete manager runs a card operation, based on the parameters' source type and on
 * whether a flow service is supplied. One method builds the start-operation manager and the other
 * builds the commercial-offer manager, and both use the same three-way split. HCE never uses the
 * flow service. ESE and SIM, like every other source type, get the flow-service variant when a
 * service is given and the standalone variant when it is null.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.factory

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.AbstractCommercialOfferManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.AbstractStartOperationManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.EcCardStartOperationManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.EcCommercialOfferManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.ExternalCardStartOperationManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.ExternalCommercialOfferManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.HceCommercialOfferManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.HceStartOperationManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.SeCommercialOfferManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.SeStartOperationManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.UICCCommercialOfferManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.UICCStartOperationManager
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters

object ReloadCardFactory {

    /**
     * The operation parameters, callback and savCode go unchanged into whichever manager is built,
     * and only the UICC and external-card managers receive the flow service.
     */
    fun getStartLoadingManager(
        operationParameters: OperationParameters,
        callback: OperationCallback,
        flowService: AbstractFlowService?,
        savCode: String?
    ): AbstractStartOperationManager {
        return when (operationParameters.sourceType) {
            SourceType.HCE -> {
                HceStartOperationManager(operationParameters, callback, savCode)
            }

            SourceType.ESE, SourceType.SIM -> {
                // let returns the new manager, which is never null, so the elvis branch fires only
                // when flowService is null; for example, SIM with no service yields
                // SeStartOperationManager.
                flowService?.let {
                    UICCStartOperationManager(operationParameters, callback, it, savCode)
                } ?: SeStartOperationManager(operationParameters, callback, savCode)
            }

            else -> {
                // Any source type other than HCE, ESE or SIM lands here, so a newly added
                // SourceType value is handled as an external card unless a branch is added for it.
                flowService?.let {
                    ExternalCardStartOperationManager(operationParameters, callback, it, savCode)
                } ?: EcCardStartOperationManager(operationParameters, callback, savCode)
            }
        }
    }

    /**
     * Uses the same selection rule as getStartLoadingManager, keyed on the read parameters' source
     * type, and none of these managers takes a savCode.
     */
    fun getCommercialOfferManager(
        readParameters: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback,
        flowService: AbstractFlowService?
    ): AbstractCommercialOfferManager {
        return when (readParameters.sourceType) {
            SourceType.HCE -> {
                HceCommercialOfferManager(readParameters, callback)
            }

            SourceType.ESE, SourceType.SIM -> {
                flowService?.let {
                    UICCCommercialOfferManager(readParameters, callback, it)
                } ?: SeCommercialOfferManager(readParameters, callback)
            }

            else -> {
                flowService?.let {
                    ExternalCommercialOfferManager(readParameters, callback, it)
                } ?: EcCommercialOfferManager(readParameters, callback)
            }
        }
    }
}
