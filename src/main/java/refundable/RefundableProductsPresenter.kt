/*
 * Each subclass reads a card in runStep and passes the content to retrieveRefundableProducts2,
 * which starts a RetrieveRefundableProductsPresenter fetch with this object attached as its
 * listener. onResponse loads each item's details, serializes it with Gson, hands the JSON list and
 * a new RefundResponse to the callback, then calls notifyDone. Failures, including exceptions
 * raised while building that result, go through onError, which sends an event and then calls
 * notifyFatalError and the callback.
 */
package refundable

import app.ipc.refund.RefundableProductsCallback
import app.refund.RetrieveRefundableProductsPresenter
import app.refund.model3.RefundResponse
import app.refund.params.RetrieveRefundableProductsParameters
import app.sdkutils.EventReporter
import app.state4.AppState
import calypso.reader.model.CalypsoCardReader
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.google.gson.Gson
import com.cysafen.sdk.ugap.common.events.EventType
import flow.service.AbstractFlowService
import refund2.RefundableItem
import sdk.startup.FlowStep

abstract class RefundableProductsPresenter : FlowStep, RetrieveRefundableProductsPresenter.Listener {

    /**
     * A single Gson instance is reused for every item serialized in onResponse.
     */
    private val gson = Gson()

    /**
     * Both constructors assign params and callback before returning, so these lateinit fields are
     * set before any step method reads them.
     */
    lateinit var params: RetrieveRefundableProductsParameters
    lateinit var callback: RefundableProductsCallback

    constructor(
        params: RetrieveRefundableProductsParameters,
        callback: RefundableProductsCallback,
        flowService: AbstractFlowService
    ) : super(params.sourceType, flowService) {
        this.params = params
        this.callback = callback
    }

    constructor(
        params: RetrieveRefundableProductsParameters,
        callback: RefundableProductsCallback,
    ) : super(params.sourceType) {
        this.params = params
        this.callback = callback
    }

    override fun onResponse(response: RefundResponse) {
        EventReporter.logMessage("RetrieveRefundableProductsPresenter.retrieveRefundableProducts getRefundableProductsSuccess : $response")
        try {
            // Only refundableItems is set on this new response, and no other field of the incoming
            // response is copied into it.
            val newResponse = RefundResponse()

            val items: MutableList<String> = mutableListOf()
            val refundableItems = ArrayList<RefundableItem>()

            // A null or empty list still reaches both callbacks as an empty result and still ends
            // with notifyDone. The event for this case is sent with error set to false.
            if (response.refundableItems.isNullOrEmpty()) {
                EventReporter.sendEvent(
                    type = EventType.RETRIEVE_REFUNDABLE_PRODUCTS,
                    message = "Refundable Items Null or Empty",
                    sourceType = sourceType,
                    error = false,
                )
            } else {

                for (item in response.refundableItems!!) {
                    // Details are loaded before toJson, so each JSON string reflects the item
                    // after loading.
                    item.loadProductDetails()

                    items.add(gson.toJson(item))
                    refundableItems.add(item)
                }
                EventReporter.sendEvent(
                    type = EventType.RETRIEVE_REFUNDABLE_PRODUCTS,
                    sourceType = sourceType,
                    error = false,
                )
            }


            newResponse.refundableItems = refundableItems

            callback.onRefundableProducts(items)
            callback.onStatusChanged(newResponse)
            notifyDone()
        } catch (e: Exception) {
            // Any exception in the block ends here, including one thrown by the callbacks, and is
            // reported as BACKEND_COMMUNICATION_ERROR with cause UNKNOWN. A null exception message
            // becomes an empty string.
            onError(e.message ?: "", EntryPoint.BACKEND_COMMUNICATION_ERROR, EntryPointCallback.UNKNOWN)
        }
    }

    override fun onError(
        message: String?,
        failure: EntryPoint,
        cause: EntryPointCallback,
    ) {
        EventReporter.logMessage("RetrieveRefundableProductsPresenter.retrieveRefundableProducts getRefundableProductsError : $message, failure : ${failure.name}")
        EventReporter.sendEvent(
            EventType.RETRIEVE_REFUNDABLE_PRODUCTS,
            message = message!!,
            failure = failure,
            sourceType = sourceType!!,
            error = true
        )

        // Only SIS_ERROR passes its given cause through. Every other failure reaches the callback
        // with BACKEND_COMMUNICATION_ERROR, so the UNKNOWN cause sent from onResponse's catch is
        // replaced by it.
        if (failure == EntryPoint.SIS_ERROR) {
           notifyFatalError(failure,cause)
            callback.onResult(
                failure,
                cause
            )
        } else {
           notifyFatalError(failure)
            callback.onResult(
                failure,
                EntryPointCallback.BACKEND_COMMUNICATION_ERROR
            )
        }
    }

    fun retrieveRefundableProducts2(cardContent: CalypsoCardReader) {
        EventReporter.logMessage("RetrieveRefundableProductsPresenter.retrieveRefundableProducts")
        val presenter = RetrieveRefundableProductsPresenter()
        presenter.attachListener(this)
        presenter.fetchRefundableProducts(
            params.sourceType.name,
            params.savCode,
            AppState.context!!.packageName.replace('.', '-'),
            cardContent
        )
    }
}
