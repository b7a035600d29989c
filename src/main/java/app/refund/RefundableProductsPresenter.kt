/*
 * Requests a card's refundable products from the proxy API and reports the outcome to a single
 * attached listener. Callers attach the listener before fetching; results and errors arrive on the
 * threads set by the shared scheduler transformer.
 */
package app.refund

import app.refund.model3.RefundResponse
import app.proxy.ProxyApiProvider
import app.network7.ApiClientProvider
import com.cysafen.sdk.ugap.common.entrypoint.x
import calypso.reader.model.CalypsoCardReader
import errors.BackendErrorMapper
import scheduling.SchedulerTransformer

class RefundableProductsPresenter {

    /**
     * Receives either the refund response or a mapped error.
     */
    interface Listener {
        fun onResponse(response: RefundResponse)
        fun onError(
            message: String?,
            failure: x,
            cause: com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback,
        )
    }

    /**
     * Must be set through attachListener before a fetch completes; otherwise accessing it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: Listener
    private var disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private var schedulers: SchedulerTransformer = ApiClientProvider.rxThreadManager

    fun attachListener(listener: Listener) {
        this.listener = listener
    }

    fun fetchRefundableProducts(
        target: String,
        savCode: String,
        applicationId: String,
        cardContent: CalypsoCardReader
    ) {
        // Delivery threads come from the shared scheduler transformer, and the disposable
        // container is cleared once the request completes or fails.
        disposables.add(
            ProxyApiProvider.api.retrieveRefundableProducts(
                target,
                savCode,
                applicationId,
                cardContent
            )
                .compose(schedulers.schedulerTransformer())
                .doFinally { disposables.clear() }
                .subscribe({
                    listener.onResponse(it)
                }, {
                    // Every failure is mapped through BackendErrorMapper and tagged
                    // BACKEND_COMMUNICATION_ERROR, whatever its origin; the throwable's message
                    // may be null.
                    listener.onError(
                        it.message, BackendErrorMapper.mapError(it),
                        com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback.BACKEND_COMMUNICATION_ERROR
                    )
                })
        )

    }

}
