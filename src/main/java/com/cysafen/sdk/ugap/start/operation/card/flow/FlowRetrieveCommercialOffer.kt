/*
 * Runs the retrieve-remote-offer flow as a singleton flow service. start casts the entry
 * parameters and callback, reports onStarted and calls clear, then checks network availability. If
 * the network check succeeds, it initialises the source types, adds one commercial-offer step
 * chosen by ReloadCardFactory and executes the flow; if it fails, a fatal error is sent. The
 * parameters and callback are kept in lateinit fields that every override reads, so start must run
 * before any timeout or error hook fires.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow

import android.os.IInterface
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.flow.step.CheckNetworkAvailable
import com.cysafen.sdk.ugap.login.service.LoginService
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.ExternalCommercialOfferManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.UICCCommercialOfferManager
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.factory.ReloadCardFactory

object FlowRetrieveCommercialOffer: AbstractFlowService() {

    override var loggerName: String = "FlowRetrieveCommercialOffer"

    /**
     * Replaced on every start call; reading it before the first start throws because it is
     * lateinit.
     */
    lateinit var readParameters: RetrieveRemoteOfferParameters

    lateinit var retrieveRemoteOfferCallback: RetrieveRemoteOfferCallback

    override fun start(parameters: AbstractEntryPoint, callback: IInterface) {
        readParameters = parameters as RetrieveRemoteOfferParameters
        // onStarted is sent before clear and before the network check, so the caller hears of the
        // start even when the network turns out to be unavailable.
        retrieveRemoteOfferCallback = (callback as RetrieveRemoteOfferCallback).also {
            it.onStarted()
        }

        clear()

        CheckNetworkAvailable(
            success = {
                initSourceTypes(sourceType = parameters.sourceType) {
                    // The step is added only after source-type initialisation has completed, and
                    // before execute, so execute sees it.
                    checkRetrieveCommercialOfferStep(readParameters = parameters)
                    execute(parameters = parameters)
                }
            },
            error = {
                sendFatalError(failure = it)
            }
        )
    }

    private fun checkRetrieveCommercialOfferStep(readParameters: RetrieveRemoteOfferParameters) {
        addStep(
            step = ReloadCardFactory.getCommercialOfferManager(
                readParameters = readParameters,
                callback = retrieveRemoteOfferCallback,
                flowService = this
            )
        )
    }

    /**
     * Timeouts are forwarded to the callback stored by the latest start.
     */
    override fun timeOutSent() {
        retrieveRemoteOfferCallback.onTimeOut()
    }

    override fun fatalErrorSent(failure: Failure, cause: Cause) {
        retrieveRemoteOfferCallback.onError(failure, cause)
    }

    /**
     * Only NOT_INITIALIZED is listed, and the same status is returned for every source type.
     */
    override val stateRuleException: Array<Status> get() {
        return arrayOf(
            Status.NOT_INITIALIZED
        )
    }

    override fun getStateRuleExceptionErrorReturned(sourceType: SourceType): Status {
        return Status.NOT_INITIALIZED
    }

    /**
     * Matching is on the exact runtime class, so a subclass of a listed step is rejected. For
     * example, under HCE an ExternalCommercialOfferManager with INITIALIZED_HCE returns true, but
     * a UICCCommercialOfferManager returns false whatever the status.
     */
    override fun isStatusAcceptedForStep(
        status: Status,
        sourceType: SourceType,
        step: AbstractFlowStep
    ): Boolean {
        return when (sourceType) {
            SourceType.HCE -> {
                when (step::class.java) {
                    LoginService::class.java, ExternalCommercialOfferManager::class.java -> {
                        status == Status.INITIALIZED_HCE
                    }

                    else -> false
                }
            }

            // ESE and SIM accept the same three statuses.
            SourceType.ESE, SourceType.SIM -> {
                when (step::class.java) {
                    LoginService::class.java, UICCCommercialOfferManager::class.java -> {
                        status == Status.INITIALIZED_UICC || status == Status.INITIALIZED_ESE || status == Status.INITIALIZED_MULTI_INSTANCES
                    }

                    else -> false
                }
            }

            SourceType.EXTERNAL_CARD -> {
                when (step::class.java) {
                    LoginService::class.java, ExternalCommercialOfferManager::class.java -> {
                        status == Status.INITIALIZED_EXTERNAL_CARD
                    }

                    else -> false
                }
            }
        }
    }

    /**
     * Ended and in-progress reports are not passed on to the caller.
     */
    override fun endedCallbackSent(status: Map<SourceType, StatusReport>) {
        // NO callback
    }

    override fun inProgressCallbackSent(status: Map<SourceType, StatusAndCause>) {
        // NO callback
    }
}
