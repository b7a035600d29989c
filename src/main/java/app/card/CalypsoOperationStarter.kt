/*
 * Starts two kinds of backend sessions for a Calypso card and reports the results to one
 * registered listener. startOperation sends a start request to a given target, built from the card
 * id, the operation id and the configured ceb value. startSeOperation sends an SE start request to
 * the fixed target "SE". Both calls apply the shared scheduler transformer and keep their
 * subscription in one composite until the call ends.
 */
package app.card

import app.network7.ApiClientProvider
import com.cysafen.sdk.ugap.common.http.client.ProxyHttpClient
import com.cysafen.sdk.ugap.start.operation.card.entity.DeliverResponse
import calypso.reader.model.StartCalypsoSessionRequest
import calypso.reader.model.StartSeOperationRequest
import calypso.reader.model.StartSeOperationResponse
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.cysafen.sdk.ugap.configure.exception.MissingConfigurationFieldException
import errors.BackendErrorMapper
import scheduling.SchedulerTransformer
import com.cysafen.sdk.ugap.configure.model.Config

class CalypsoOperationStarter {

    /**
     * Callbacks for the outcomes of this class; both start calls report failures through
     * startError, always with BACKEND_COMMUNICATION_ERROR as the cause.
     */
    interface CalypsoOperationListener {
        fun onStarted(message: DeliverResponse)
        fun onSeOperation(message: StartSeOperationResponse)
        fun startError(message: String?, failure: EntryPoint, cause: EntryPointCallback = EntryPointCallback.UNKNOWN)
    }

    /**
     * Must be set through registerListener before a response arrives, or the callback throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: CalypsoOperationListener

    // Holds the subscriptions of the pending requests
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private var schedulers: SchedulerTransformer = ApiClientProvider.getRxThreadManager()

    fun registerListener(listener: CalypsoOperationListener) {
        this.listener = listener
    }

    @Throws(MissingConfigurationFieldException::class)
    fun startOperation(calypsoId: String, target: String, operationId: String) {
        // Config.get can throw MissingConfigurationFieldException, so a missing ceb value fails in
        // the caller before any request is sent.
        val ceb = Config.get(Config.ConfigName.ceb)
        val request = StartCalypsoSessionRequest(calypsoId, operationId, ceb)

        var subscription: io.reactivex.rxjava3.disposables.Disposable? = null
        // also captures the subscription so that doFinally can delete it from the composite once
        // the call succeeds, fails or is disposed. delete removes it without disposing it, so
        // other pending requests keep running.
        disposables.add(
            ProxyHttpClient.get().start(target, request)
                .compose(schedulers.schedulerTransformer())
                .doFinally { subscription?.let { disposables.delete(it) } }
                .subscribe(
                    { listener.onStarted(it) },
                    {
                        listener.startError(
                            it.message, BackendErrorMapper.mapError(it),
                            EntryPointCallback.BACKEND_COMMUNICATION_ERROR
                        )
                    }
                )
                .also { subscription = it }
        )
    }

    private fun disposeStart() {
        // Disposing the shared composite cancels every pending request of this instance, the SE
        // start included.
        disposables.dispose()
    }

    fun startSeOperation(calypsoId: String, operationId: String, operationType: OperationType) {
        // The operation type is sent as its enum constant name.
        val request = StartSeOperationRequest(calypsoId, operationId, operationType.name)

        var subscription: io.reactivex.rxjava3.disposables.Disposable? = null
        disposables.add(
            ProxyHttpClient.get().startSeOperation("SE", request)
                .compose(schedulers.schedulerTransformer())
                .doFinally { subscription?.let { disposables.delete(it) } }
                .subscribe(
                    { listener.onSeOperation(it) },
                    {
                        listener.startError(
                            it.message, BackendErrorMapper.mapError(it),
                            EntryPointCallback.BACKEND_COMMUNICATION_ERROR
                        )
                    }
                )
                .also { subscription = it }
        )
    }

    private fun disposeSeStart() {
        disposables.dispose()
    }
}
