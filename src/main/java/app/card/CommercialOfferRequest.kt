/*
 * Requests a commercial offer for a read card from the backend and hands the raw response body,
 * together with the same card content, to a registered listener. The subscription is kept in a
 * composite that is cleared when the call ends. Failures are reported with the mapped entry point
 * and BACKEND_COMMUNICATION_ERROR.
 */
package app.card

import android.os.RemoteException
import app.network7.ApiClientProvider
import com.cysafen.sdk.ugap.common.http.client.ProxyHttpClient
import calypso.reader.model.CalypsoCardReader
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import errors.BackendErrorMapper
import okhttp3.ResponseBody
import scheduling.SchedulerTransformer

class CommercialOfferRequest {

    interface CommercialOfferListener {
        @Throws(RemoteException::class)
        fun onError(message: String?, failure: EntryPoint, cause: EntryPointCallback)

        @Throws(RemoteException::class)
        fun onSuccess(message: ResponseBody, cardContent: CalypsoCardReader)
    }

    lateinit var listener: CommercialOfferListener

    // Holds the subscriptions of the pending requests
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private var schedulers: SchedulerTransformer = ApiClientProvider.getRxThreadManager()

    fun registerListener(listener: CommercialOfferListener) {
        this.listener = listener
    }

    fun requestCommercialOffer(target: String, type: String, applicationId: String,
                               sdkId: String, cardContent: CalypsoCardReader) {

        // The cardContent argument is passed back unchanged in onSuccess, so the listener gets
        // both the offer response and the card it was requested for.
        disposables.add(
            ProxyHttpClient.get().buildCommercialOffer(
                target, type, applicationId, sdkId, cardContent
            )
                .compose(schedulers.schedulerTransformer())
                .doFinally { disposeRequest() }
                .subscribe(
                    { listener.onSuccess(it, cardContent) },
                    {
                        listener.onError(
                            it.message, BackendErrorMapper.mapError((it)),
                            EntryPointCallback.BACKEND_COMMUNICATION_ERROR
                        )
                    }
                )
        )
    }

    private fun disposeRequest() {
        // clear also disposes any other request still pending on this instance.
        disposables.clear()
    }
}
