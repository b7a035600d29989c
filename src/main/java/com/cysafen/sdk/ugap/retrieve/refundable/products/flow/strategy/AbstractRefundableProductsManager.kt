/*
 * Fetches refundable products for card content that a subclass has read, and delivers them to the
 * caller's callback. getRefundableProductsFromProxy sends the request through a new presenter with
 * this object injected as listener, and the two overrides below handle the outcome. Success
 * converts and serializes each item, delivers a JSON list and a response object, then calls
 * notifyResult. Failure logs an event and tells both the step and the callback.
 */
package com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback
import com.cysafen.sdk.ugap.retrieve.refundable.products.entity.RefundableProductsResponse
import com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy.model.RefundableItem
import com.cysafen.sdk.ugap.retrieve.refundable.products.http.RetrieveRefundableProductsPresenter
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader
import com.google.gson.Gson

abstract class AbstractRefundableProductsManager: AbstractFlowStep,
    RetrieveRefundableProductsPresenter.RetrieveRefundableProductsListener {

    protected var params: RetrieveRefundableProductsParameters
    protected var callback: RetrieveRefundableProductsCallback
    protected val gson = Gson()

    constructor(
        params: RetrieveRefundableProductsParameters,
        callback: RetrieveRefundableProductsCallback,
    ) : super(params.sourceType) {
        this.params = params
        this.callback = callback
    }

    constructor(
        params: RetrieveRefundableProductsParameters,
        callback: RetrieveRefundableProductsCallback,
        flowService: AbstractFlowService
    ) : super(params.sourceType, flowService) {
        this.params = params
        this.callback = callback
    }

    protected fun getRefundableProductsFromProxy(cardContent: CalypsoCardReader) {
        UGAPLogger.info("RetrieveRefundableProductsPresenter.retrieveRefundableProducts")
        val retrieveRefundableProductsPresenter = RetrieveRefundableProductsPresenter()
        // Registers this object as listener so results reach the two overrides below; each call
        // builds a fresh presenter.
        retrieveRefundableProductsPresenter.inject(this)
        // The application id is the package name with dots turned into hyphens, so com.example.app
        // becomes com-example-app; ContextProvider.applicationContext must be set first or the !!
        // throws.
        retrieveRefundableProductsPresenter.retrieveRefundableProducts(
            target = this.params.sourceType.name,
            savCode = this.params.savCode,
            applicationId = ContextProvider.applicationContext!!.packageName
                .replace('.', '-'),
            cardContent = cardContent
        )
    }

    override fun getRefundableProductsSuccess(response: RefundableProductsResponse) {
        UGAPLogger.info("RetrieveRefundableProductsPresenter.retrieveRefundableProducts getRefundableProductsSuccess : $response")
        try {
            val productsResponse =
                RefundableProductsResponse()
            val productsResponseJson : MutableList<String> = mutableListOf()
            val refundableItems: ArrayList<RefundableItem> =
                arrayListOf()
            // A null or empty list is logged, not treated as an error; the callbacks still get an
            // empty JSON list and a response with no items.
            if (response.refundableItems.isNullOrEmpty()) {
                UGAPLogger.eventLog(
                    type = EventType.RETRIEVE_REFUNDABLE_PRODUCTS,
                    message = "Refundable Items Null or Empty",
                    sourceType = this.sourceType,
                    error = false
                )
            }else {
                for (i in response.refundableItems!!) {
                    // traduct runs before serialization, so the JSON string reflects its changes.
                    i.traduct()
                    productsResponseJson.add(gson.toJson(i))
                    refundableItems.add(i)
                }
                UGAPLogger.eventLog(
                    type = EventType.RETRIEVE_REFUNDABLE_PRODUCTS,
                    sourceType = this.sourceType,
                    error = false
                )
            }
            productsResponse.refundableItems = refundableItems
            // The JSON list arrives first, then the response object, then the step result. Because
            // these calls are inside the try, an exception from a callback also lands in the error
            // path, possibly after onContractReceived has already run.
            callback.onContractReceived(productsResponseJson)
            callback.onProductsReceived(productsResponse)
            notifyResult()
        } catch (exception: Exception) {
            // A null exception message is passed as an empty string.
            getRefundableProductsError(exception.message ?: "", Failure.BACKEND_COMMUNICATION_ERROR, Cause.UNKNOWN)
        }
    }

    override fun getRefundableProductsError(
        message: String?,
        failure: Failure,
        cause: Cause
    ) {
        UGAPLogger.info(
            "RetrieveRefundableProductsPresenter.retrieveRefundableProducts getRefundableProductsError : " +
                    "$message, failure : ${failure.name}"
        )
        UGAPLogger.eventLog(
            type = EventType.RETRIEVE_REFUNDABLE_PRODUCTS,
            message = message!!,
            failure = failure,
            sourceType = this.sourceType!!,
            error = true
        )
        // Only SIS_ERROR keeps its cause. Any other failure drops it: the step gets the failure
        // alone and the callback gets Cause.BACKEND_COMMUNICATION_ERROR, which is how the
        // Cause.UNKNOWN from the catch above reaches the caller.
        if (failure == Failure.SIS_ERROR) {
            notifyFatalError(failure, cause)
            callback.onError(failure, cause)
        } else {
            notifyFatalError(failure)
            callback.onError(failure, Cause.BACKEND_COMMUNICATION_ERROR)
        }
    }

}
