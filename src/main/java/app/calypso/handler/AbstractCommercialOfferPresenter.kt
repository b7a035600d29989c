/*
 * Requests a commercial offer for a card that has been read, and turns the backend reply into
 * product offers for the callback. buildCommercialOffer writes the offer type and the configured
 * ceb value into the card content. It then sends the request, and because it registers itself as
 * the listener, the reply comes back through onSuccess or onError. onSuccess parses the "products"
 * array and converts each entry into a ProductOffer adjusted from the card content. It hands the
 * results to the callback before calling notifyDone, and any exception while parsing is routed
 * into onError.
 */
package app.calypso.handler

import app.card.CommercialOfferRequest
import app.schedule.ProductOffer
import app.schedule.ProductOfferList
import app.sdkutils.DeviceInfo
import app.sdkutils.EventReporter
import app.state4.AppState
import calypso.reader.model.CalypsoCardReader
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.configure.model.Config
import okhttp3.ResponseBody
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import org.json.JSONObject
import sdk.startup.FlowStep
import com.cysafen.sdk.ugap.common.events.EventType

abstract class AbstractCommercialOfferPresenter : FlowStep, CommercialOfferRequest.CommercialOfferListener {

    /**
     * Set by either constructor and read for the source type and offer type; subclasses also read
     * the tag from it.
     */
    lateinit var parameters: RetrieveRemoteOfferParameters
    lateinit var callback: RetrieveRemoteOfferCallback
    private val gson = Gson()

    /**
     * This variant also passes a flow service up to FlowStep, while the other passes only the
     * source type.
     */
    constructor(parameters: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback, flowService: AbstractFlowService) : super(
        parameters.sourceType,
        flowService
    ) {
        this.parameters = parameters
        this.callback = callback
    }

    constructor(parameters: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) : super(
        parameters.sourceType
    ) {
        this.parameters = parameters
        this.callback = callback
    }

    fun buildCommercialOffer(cardContent: CalypsoCardReader) {
        EventReporter.logMessage("BuildCommercialOfferPresenter.buildCommercialOffer")
        val request = CommercialOfferRequest()
        request.listener = this
        // The caller's card object is changed in place before it is sent, so the request carries
        // the offer type name and ceb value with the card data.
        cardContent.type = parameters.offerType.name
        cardContent.ceb = Config.get(Config.ConfigName.ceb)
        // Dots in the package name become dashes, so a package "app.calypso.demo" is sent as
        // "app-calypso-demo"; the !! throws if AppState.context is null.
        request.requestCommercialOffer(
            parameters.sourceType.name,
            parameters.offerType.name,
            AppState.context?.packageName!!.replace('.', '-'),
            DeviceInfo.getDeviceId(),
            cardContent
        )
    }

    /**
     * Sends a failed BUILD_COMMERCIAL_OFFER event and passes failure and cause unchanged to the
     * callback; it is also reached from the catch in onSuccess.
     */
    override fun onError(message: String?, failure: EntryPoint, cause: EntryPointCallback) {
        EventReporter.logMessage("BuildCommercialOfferPresenter.buildCommercialOffer getOfferError : $message, failure : ${failure.name}")
        EventReporter.buildAndSendEvent(
            eventName = EventType.BUILD_COMMERCIAL_OFFER,
            error = message,
            source_type = sourceType,
            failure = failure,
            isError = true
        )
        callback.onResult(failure, cause)
    }

    override fun onSuccess(response: ResponseBody, cardContent: CalypsoCardReader) {
        EventReporter.logMessage("BuildCommercialOfferPresenter.buildCommercialOffer getOfferResponse : $response")
        try {
            // string() reads the whole body, so it is read once here and the string is reused
            // below.
            val responseString = response.string()
            EventReporter.logMessage(
                "BuildCommercialOfferPresenter.buildCommercialOffer getOfferResponse Body : $responseString"
            )
            val offers = mutableListOf<String>()
            // A reply without a "products" array throws here, which ends in the catch as a backend
            // communication error.
            val products = JSONObject(responseString).getJSONArray("products")
            val productOfferList = ProductOfferList(null)
            val productOffers: MutableList<ProductOffer> = mutableListOf()
            for (i in 0 until products.length()) {
                val product = products.getJSONObject(i)
                val productOffer = Gson().fromJson<ProductOffer>(
                    product.toString(),
                    ProductOffer::class.java
                )
                // Each offer is adjusted from the card before it is serialized, so the JSON string
                // and the typed list hold the same values.
                productOffer.translateFromCard(cardContent)
                productOffers.add(productOffer)
                offers.add(gson.toJson(productOffer))
            }
            productOfferList.products = productOffers

            val offersArray = Gson().toJson(offers)
            val productsArray = JsonParser().parse(offersArray).asJsonArray
            val productObject = JsonObject()
            productObject.add("Products", productsArray)

            EventReporter.buildAndSendEvent(
                eventName = EventType.BUILD_COMMERCIAL_OFFER,
                source_type = sourceType,
                isError = false
            )
            // The callback gets one JSON string per product first, then the typed list, and only
            // after both is the step marked done.
            callback.onOffers(offers)

            callback.onEvent(productOfferList)
            notifyDone()
        } catch (e: Exception) {
            // A message-less exception is reported as an empty string, with cause UNKNOWN.
            onError(e.message ?: "", EntryPoint.BACKEND_COMMUNICATION_ERROR, EntryPointCallback.UNKNOWN)
        }
    }

}
