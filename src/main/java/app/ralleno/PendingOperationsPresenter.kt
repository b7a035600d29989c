/*
 * Loads pending operations through the proxy API and reports the result to an attached Listener.
 * The request takes the target, the application id, the ceb config value and calypsoId, and runs
 * on the schedulers from the transformer. Each outcome reaches the listener inside a GlobalScope
 * coroutine. Errors are mapped with BackendErrorMapper and always tagged
 * BACKEND_COMMUNICATION_ERROR.
 */
package app.ralleno

import app.config.AppConfig
import app.model.PendingOperation
import app.network7.ApiClientProvider
import app.proxy.ProxyApiProvider
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import errors.BackendErrorMapper
import disposables.CompositeDisposable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import scheduling.SchedulerTransformer

class PendingOperationsPresenter {

    private val disposables = CompositeDisposable()
    /**
     * Because listener is lateinit, attachListener must run before a result arrives, or reading
     * listener throws.
     */
    lateinit var listener: Listener
    private val transformer: SchedulerTransformer = ApiClientProvider.getRxThreadManager()

    fun attachListener(listener: Listener) {
        this.listener = listener
    }

    fun fetchPendingOperations(target: String, applicationId: String, calypsoId: String) {
        // The subscription is kept in disposables, and doFinally disposes the whole container when
        // the stream terminates or is disposed.
        disposables.add(
            ProxyApiProvider.getApi().getPendingOperations(
                target,
                applicationId,
                AppConfig.get(AppConfig.ConfigKey.ceb),
                calypsoId
            )
                .compose(transformer.schedulerTransformer())
                .doFinally { disposables.dispose() }
                .subscribe({ response ->
                    GlobalScope.launch {
                        listener.onSuccess(response!!)
                    }
                }, { throwable ->
                    GlobalScope.launch {
                        listener.onError(
                            message = throwable.message,
                            failure = BackendErrorMapper.mapError(throwable!!),
                            cause = EntryPointCallback.BACKEND_COMMUNICATION_ERROR
                        )
                    }
                })
        )
    }

    interface Listener {
        fun onSuccess(message: PendingOperation)
        fun onError(message: String?, failure: EntryPoint, cause: EntryPointCallback)
    }
}
