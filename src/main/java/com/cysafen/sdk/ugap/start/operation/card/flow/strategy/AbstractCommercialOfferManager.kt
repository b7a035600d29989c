/*
 * Sends a card's content to a backend through BuildCommercialOfferPresenter and turns the JSON
 * reply into product offers for the host application. getContractFromProxy fills in fields on the
 * card content, registers this object as the presenter's listener and starts the request. The
 * presenter then calls either getOfferResponse or getOfferError. On success each product is run
 * through ProductOffer.traduct and handed to the callback in two forms, and the step then ends
 * with notifyResult. Any exception along that path goes to getOfferError, which logs an error
 * event and reports the failure to the callback.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy

import android.os.RemoteException
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.ProductOffer
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RemoteOffers
import com.cysafen.sdk.ugap.start.operation.card.http.BuildCommercialOfferPresenter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Abstract step for getting and managing commercial offers
 *
 * @constructor create an AbstractCommercialOfferManager by setting parameters and callback
 * @param params to set parameters of the commercial offer step
 * @param callback to send info to host application
 *
 * @property params parameters of the commercial offer step
 * @property callback to send info to host application
 */
abstract class AbstractCommercialOfferManager : AbstractFlowStep, BuildCommercialOfferPresenter.BuildCommercialOfferListener {
    /**
     * Declared lateinit, but both constructors assign params and callback, so they are set before
     * any method runs.
     */
    lateinit var params: RetrieveRemoteOfferParameters
    lateinit var callback: RetrieveRemoteOfferCallback
    protected val gson = Gson()

    constructor(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) : super(params.sourceType) {
        this.params = params
        this.callback = callback
    }

    /**
     * Same as the other constructor, except that the flow service is passed on to the base step.
     */
    constructor(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback, flowService: AbstractFlowService) : super(params.sourceType, flowService) {
        this.params = params
        this.callback = callback
    }


    fun getContractFromProxy(cardContent: CalypsoCardReader) {
        UGAPLogger.info("BuildCommercialOfferPresenter.buildCommercialOffer")
        val buildCommercialOfferPresenter = BuildCommercialOfferPresenter()
        buildCommercialOfferPresenter.inject(this)
        // Changes the caller's card content before the presenter receives it, so the offer type
        // and the configured ceb value travel with the request.
        cardContent.type = params.offerType.name
        cardContent.ceb = Config.get(Config.ConfigName.ceb)
        // The package name has its dots replaced by hyphens, so "com.example.app" becomes
        // "com-example-app". The !! throws if the application context has not been set.
        buildCommercialOfferPresenter.buildCommercialOffer(params.sourceType.name, params.offerType.name, ContextProvider.applicationContext!!.packageName.replace('.', '-'), DeviceUtils.getAndroidID(), cardContent)
    }

    @Throws(RemoteException::class)
    override fun getOfferResponse(response: ResponseBody, cardContent: CalypsoCardReader) {
        UGAPLogger.info(
            "BuildCommercialOfferPresenter.buildCommercialOffer getOfferResponse : "
                    + response
        )
        try {
            // An OkHttp ResponseBody can be read only once, so the body is kept in myBody for both
            // logging and parsing.
            val myBody = response.string()
            UGAPLogger.info(
                "BuildCommercialOfferPresenter.buildCommercialOffer getOfferResponse Body : "
                        + myBody
            )
            val myContracts = ArrayList<String>()
            // The reply must have a top-level "products" array. A missing key or a body that is
            // not JSON throws, and the catch below handles it.
            val products = JSONObject(myBody).getJSONArray("products")
            val rProduct = RemoteOffers(null)
            val tmpContracts = ArrayList<ProductOffer>()

            for(i in 0 until products.length()) {
                val rbObject = products.getJSONObject(i)
                // Each element is mapped to a ProductOffer and translated against the card before
                // it is serialized again. The string list therefore holds the translated values.
                val tmp = Gson().fromJson(rbObject.toString(), ProductOffer::class.java)
                tmp.traduct(cardContent)
                tmpContracts.add(tmp)
                myContracts.add(gson.toJson(tmp))
            }
            rProduct.products = tmpContracts

            val json = Gson().toJson(myContracts)
            val rArray = JsonParser().parse(json).asJsonArray
            val rBundle = JsonObject()
            rBundle.add("Products", rArray)

            // The last argument is false here and true in getOfferError.
            UGAPLogger.eventLog(EventType.BUILD_COMMERCIAL_OFFER, null, null, null, sourceType,
                null, null, null, false)
            // The callback gets the JSON strings first, then the RemoteOffers object. Only after
            // both does notifyResult complete the step.
            callback.onContractReceived(myContracts)
            callback.onProductsReceived(rProduct)
            notifyResult()

        } catch (e: Exception) {
            // A null message becomes "". Every exception, including one thrown by the callback, is
            // reported as BACKEND_COMMUNICATION_ERROR with cause UNKNOWN.
            getOfferError(e.message ?: "", Failure.BACKEND_COMMUNICATION_ERROR, Cause.UNKNOWN)
        }
    }

    @Throws(RemoteException::class)
    override fun getOfferError(message: String?, failure: Failure, cause: Cause) {
        UGAPLogger.info(
            "BuildCommercialOfferPresenter.buildCommercialOffer getOfferError : " + message
                    + ", failure : " + failure.name
        )
        UGAPLogger.eventLog(EventType.BUILD_COMMERCIAL_OFFER, message, null, failure, sourceType, null,
            null, null, true)
        // This path does not call notifyResult; the failure reaches the host only through onError.
        callback.onError(failure, cause)
    }
}
