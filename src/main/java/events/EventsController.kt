/*
 * Sends an event payload through the proxy API as an Rx stream and reports the response body or a
 * mapped error to the attached listener. attachListener must run before sendEvents, because both
 * subscribe callbacks read the lateinit listener. When the call finishes, doFinally disposes the
 * shared composite that holds the subscription.
 */
package events

import app.network7.ApiClientProvider
import app.proxy.ProxyApiProvider
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.x
import errors.BackendErrorMapper
import okhttp3.ResponseBody
import java.io.IOException

class EventsController {

    interface EventsListener {
        /**
         * Implementations may throw IOException here, for example while reading the body.
         */
        @Throws(IOException::class)
        fun onEventsReceived(message: ResponseBody)
        /**
         * sendEvents never passes cause, so it always arrives as UNKNOWN from that path.
         */
        fun onEventError(
            message: String?,
            failure: x,
            cause: EntryPointCallback = EntryPointCallback.UNKNOWN
        )
    }

    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private val schedulers = ApiClientProvider.getRxThreadManager()
    /**
     * If this is still unset when a callback fires, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: EventsListener

    fun sendEvents(events: String) {
        disposables.add(
            ProxyApiProvider.getApi().event(events)
                .compose(schedulers.schedulerTransformer())
                .doFinally { disposables.dispose() }
                .subscribe(
                    { response -> listener.onEventsReceived(response) },
                    { ex ->
                        listener.onEventError(
                            ex.message,
                            BackendErrorMapper.mapThrowable(ex)
                        )
                    })
        )
    }

    fun attachListener(listener: EventsListener) {
        this.listener = listener
    }
}
