/*
 * Fetches one configuration by key on the schedulers from ApiClientProvider and hands the
 * response, or a mapped failure, to a single listener. attachListener must run before a load's
 * result arrives.
 */
package app.configuration

import app.config2.GetConfigurationResponse
import app.network7.ApiClientProvider
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.x
import errors.BackendErrorMapper

class ConfigurationPresenter {

    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private val scheduler = ApiClientProvider.getRxThreadManager()

    interface Listener {
        fun onMessage(message: GetConfigurationResponse)
        fun onError(
            message: String?,
            failure: x,
            cause: com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback = com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback.UNKNOWN
        )
    }

    /**
     * Reading this before attachListener throws UninitializedPropertyAccessException, so an early
     * result would fail.
     */
    lateinit var listener: Listener

    fun attachListener(listener: Listener) {
        this.listener = listener
    }

    fun loadConfiguration(configurationKey: String) {
        // doFinally clears the whole composite, which also disposes any other load still running
        // when this one ends.
        disposables.add(
            ConfigurationApiHolder.getApi().getConfiguration(configurationKey)
                .compose(scheduler.schedulerTransformer())
                .doFinally { disposables.clear() }
                .subscribe({
                    EventReporter.logMessage(it.toString())
                    listener.onMessage(it)
                }, {
                    // The cause argument is left out, so it takes its default UNKNOWN.
                    listener.onError(it.message, BackendErrorMapper.mapThrowable(it))
                })
        )
    }

}
