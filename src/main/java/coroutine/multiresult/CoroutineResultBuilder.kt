package coroutine.multiresult

import app.core.result.CoroutinesDispatcherProvider
import com.calberio.core.utilities.result.Result
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CoroutineResultBuilder<T> : KoinComponent {

    private val dispatchers: CoroutinesDispatcherProvider = get()

    /**
     * Default context of the request block.
     */
    val defaultRequestContext
        get() = dispatchers.io

    /**
     * Default context of the success and error callbacks.
     */
    private val defaultCallbackContext
        get() = dispatchers.main

    /**
     * Context of the [requestBlock], set through [setRequestBlock]; [defaultRequestContext] by default.
     */
    var requestContext: CoroutineDispatcher = defaultRequestContext
        /**
         * Only setRequestBlock changes this, so it is final once the builder block has run.
         */
        private set

    /**
     * Context of the [successBlock], set through [setSuccessBlock]; [defaultCallbackContext] by default.
     */
    private var successContext: CoroutineDispatcher = defaultCallbackContext

    /**
     * Callback executed if the [requestBlock] returned a [Result.Success], dispatched on [successContext]. It cannot be null and is prebuilt to be safe.
     */
    private var successBlock: suspend (T) -> Unit = { _ -> }

    /**
     * Context of the [errorBlock], set through [setErrorHandler]; [defaultCallbackContext] by default.
     */
    private var errorContext: CoroutineDispatcher = defaultCallbackContext

    /**
     * Callback executed if the [requestBlock] returned a [Result.Error] or the request failed, dispatched on [errorContext]. It cannot be null and is prebuilt to be safe.
     */
    private var errorBlock: suspend (Result.Error) -> Unit = { _ -> }

    /**
     * Returns a lazily started [Deferred] task that executes the [requestBlock] on [requestContext] under [job],
     * then passes its result to [successBlock] on [successContext] or to [errorBlock] on [errorContext].
     * The task completes with false if the callback threw.
     */
    fun buildAsync(scope: CoroutineScope, job: Job): Deferred<Boolean> {

        // With job as parent, cancelling job cancels the request. The lazy task does nothing until
        // it is started or awaited.
        val supervisor = SupervisorJob(job)
        val resultTask = scope.async(supervisor + requestContext, start = CoroutineStart.LAZY) {

            // Throws UninitializedPropertyAccessException inside the task if setRequestBlock was
            // never called.
            val httpResult = requestBlock()

            when (httpResult) {
                is Result.Success -> withContext(successContext) {
                    // A throwing callback turns into false instead of failing the task, so the
                    // request result is not reported as a request error.
                    try {
                        // We warp the callback in a try catch.
                        successBlock(httpResult.data)
                        true
                    } catch (throwable: Throwable) {
                        false
                    }
                }

                is Result.Error -> withContext(errorContext) {
                    try {
                        errorBlock(httpResult)
                        true
                    } catch (throwable: Throwable) {
                        false
                    }
                }
            }
        } // job parent
        resultTask.invokeOnCompletion { supervisor.complete() }

        return resultTask
    }

    suspend fun handleError(
        scope: CoroutineScope,
        context: CoroutineContext,
        throwable: Throwable,
        coroutineExceptionHandler: CoroutineExceptionHandler?
    ) {
        // The handler is called synchronously, before the error block is scheduled.
        if (throwable !is CancellationException) coroutineExceptionHandler?.handleException(context, throwable)

        // The error block runs in a new coroutine on scope, so this returns without waiting for
        // it.
        scope.launch(errorContext) {
            // !Warning: In case of coroutines cancelled and exception is caught here.
            if (throwable !is CancellationException) {
                Logger2.logError(throwable)
                errorBlock(Result.Error(throwable))
            }
        }
    }

    /** [setRequestBlock], [setSuccessBlock] and [setErrorHandler] on their default contexts, as the shorter builder blocks call them. */
    fun request(block: suspend () -> Result<T>) = setRequestBlock(block = block)

    fun success(block: suspend (T) -> Unit) = setSuccessBlock(block = block)

    fun error(block: suspend (Result.Error) -> Unit) = setErrorHandler(block = block)

    /** [request], [success] and [error] under the names the payment mean screens' blocks use. */
    fun fetch(block: suspend () -> Result<T>) = setRequestBlock(block = block)

    fun onSuccess(block: suspend (T) -> Unit) = setSuccessBlock(block = block)

    fun onFailed(block: suspend (Result.Error) -> Unit) = setErrorHandler(block = block)

    fun onFailure(block: suspend (Result.Error) -> Unit) = setErrorHandler(block = block)

    fun setErrorHandler(context: CoroutineDispatcher = defaultCallbackContext, block: suspend (Result.Error) -> Unit) {
        errorContext = context
        errorBlock = block
    }

    fun setRequestBlock(context: CoroutineDispatcher = defaultRequestContext, block: suspend () -> Result<T>) {
        requestContext = context
        requestBlock = block
    }

    /**
     * Has no default, unlike the callbacks, so setRequestBlock must be called before buildAsync.
     */
    private lateinit var requestBlock: suspend () -> Result<T>

    fun setSuccessBlock(context: CoroutineDispatcher = defaultCallbackContext, block: suspend (T) -> Unit) {
        successContext = context
        successBlock = block
    }

}
