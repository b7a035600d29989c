/*
 * Uploads stored events through the proxy API and empties the store only after a successful
 * upload. One shared instance builds its Retrofit client once, and sendSavedEvents hands the
 * encoded events to an EventPresenter that calls back into this object.
 */
package com.cysafen.sdk.ugap.events.sdk.network

import android.util.Base64

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.events.sdk.network.services.EventPresenter
import com.cysafen.sdk.ugap.common.http.client.ProxyApi
import com.cysafen.sdk.ugap.events.sdk.storage.EventStorage
import com.cysafen.sdk.ugap.events.sdk.utils.UtilsMethods
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit

internal class EventNetwork private constructor() : EventPresenter.EventListener {

    companion object {
        private var eventNetwork: EventNetwork? = null

        @JvmStatic
        fun getInstance(): EventNetwork =
            eventNetwork ?: EventNetwork().also {
                eventNetwork = it
            }
    }

    private val retrofit: Retrofit

    init {
        retrofit = NetworkFactory.getInstance().createRetrofitClient()
    }

    /**
     * Logs a message prefixed with the HTTP status, so code 404 gives "[HTTP 404] message".
     */
    fun createHTTPDebug(response: Response<Void>, message: String) =
        UtilsMethods.debugi("[HTTP ${response.code()}] $message")

    @Throws(JsonProcessingException::class)
    fun sendSavedEvents() {

        UtilsMethods.debugi("Try sending events to ${retrofit.baseUrl()}")
        val eventService = retrofit.create(ProxyApi::class.java)

        val savedEvents = EventStorage.getInstance().getsSavedEvents()
        // Events are serialized to JSON bytes with Jackson and Base64-encoded without line breaks,
        // so the payload is a single line.
        val encoded = Base64.encodeToString(
            ObjectMapper().writeValueAsBytes(savedEvents),
            Base64.NO_WRAP
        )
        UGAPLogger.info( "JSON events : $encoded" )

        // Nothing is sent when the store is empty, and a new presenter is created for each upload.
        if (savedEvents.size > 0) {

            val eventPresenter = EventPresenter()
            eventPresenter.inject(this)
            eventPresenter.event(encoded)

        }

    }

    override fun eventSuccess(message: ResponseBody) {
        UGAPLogger.info("Events sent success ${message.string()}")
        EventStorage.getInstance().clearEvents()
    }

    /**
     * On failure the store is left as it is, so the same events are included again on the next
     * sendSavedEvents call.
     */
    override fun eventError(message: String?, failure: Failure, cause: Cause) {
        UGAPLogger.info("Events sent failure $message failure $failure cause $cause")
    }

}
