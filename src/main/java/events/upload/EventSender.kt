/*
 * Uploads the stored events. It reads them from EventStore, serializes them to JSON,
 * Base64-encodes that without line breaks and passes the string to a new EventsController, with
 * this object as its listener. On success the response is logged and the store is cleared; on
 * error only a log line is written.
 */
package events.upload

import android.util.Base64
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.events.sdk.network.services.EventRetrofitService
import events.EventsController
import eventstore.EventStore
import logging.Logger2
import okhttp3.ResponseBody
import serialization.EventSerializer

class EventSender private constructor() : EventsController.EventsListener {

    /**
     * Obtained once, when the shared instance is first created.
     */
    private val retrofit = RetrofitProvider.getInstance().getRetrofit()

    override fun onEventsReceived(message: ResponseBody) {
        EventReporter.logMessage("Events sent success " + message.string())
        EventStore.getInstance().clearEvents()
    }

    override fun onEventError(
        message: String?,
        failure: EntryPoint,
        cause: EntryPointCallback
    ) {
        EventReporter.logMessage("Events sent failure $message failure $failure cause $cause")
    }

    fun sendEvents() {
        Logger2.log("Try sending events to ${retrofit.baseUrl()}")
        val services = retrofit.create(EventRetrofitService::class.java)
        val events = EventStore.getInstance().getEvents()
        val eventsAsJson = EventSerializer().serialize(events)
        val base64Events = Base64.encodeToString(eventsAsJson, Base64.NO_WRAP)
        EventReporter.logMessage("JSON events : $base64Events")
        // With an empty store, serialization and logging still run, but nothing is sent and no
        // listener is attached.
        if (events.isNotEmpty()) {
            val eventsController = EventsController().apply {
                attachListener(this@EventSender)
            }
            eventsController.sendEvents(base64Events)
        }
    }

    companion object {
        private var instance: EventSender? = null

        @JvmStatic
        fun getShared(): EventSender {
            if (instance == null) {
                instance = EventSender()
            }
            return instance!!
        }
    }
}
