package coroutine.multiresult

import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * A new handler is built on every read, so two reads never return the same instance.
 */
val defaultExceptionHandler
        get() = createDefaultExceptionHandler()

fun createDefaultExceptionHandler(): CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger2.logUnhandled(exception)
    }
}

/**
 * Configures a [CoroutineResultBuilder] with [builder] and launches its request in [scope], on [context]
 * (or the request context of the builder), under [job] (or a new [Job]) and with [coroutineExceptionHandler].
 *
 * [loading] is set to true before the request starts and back to false once the request and its callback are done.
 * An exception is passed to [CoroutineResultBuilder.handleError] before [loading] is set back to false.
 */
internal fun <T> buildMultipleResult(
    scope: CoroutineScope,
    job: Job? = null ,
    loading: MutableLiveData<Boolean>? = null,
    context: CoroutineContext? = null,
    coroutineExceptionHandler: CoroutineExceptionHandler = createDefaultExceptionHandler(),
    builder: CoroutineResultBuilder<T>.() -> Unit
): Job {
    val agentBuilder = CoroutineResultBuilder<T>().apply(builder)
    // A fresh Job has no parent, so the launched coroutine is not cancelled along with the scope's
    // own job unless a job is passed in.
    val ajob = job ?: Job()
    // An explicit context takes precedence over the builder's request context; the request block
    // still runs on requestContext inside buildAsync.
    val coroutineContext = context ?: agentBuilder.requestContext
    return scope.launch(coroutineContext + ajob + coroutineExceptionHandler) {
        loading?.postValue(true)
        try {
            agentBuilder.buildAsync(this, ajob).await()
            loading?.postValue(false)
        } catch (e: Exception) {
            // The error callback is launched rather than awaited, so loading is set back to false
            // before it runs.
            agentBuilder.handleError(scope, ajob, e, coroutineExceptionHandler)
            loading?.postValue(false)
        }
    }
}

/**
 * [buildMultipleResult] launched in this scope under [stoppableJob]; callers name the loading flag
 * after their own field, and the first one given is used.
 */
fun <T> CoroutineScope.buildMultipleResult(
    stoppableJob: Job? = null,
    loading: MutableLiveData<Boolean>? = null,
    loadingLiveData: MutableLiveData<Boolean>? = null,
    loadingState: MutableLiveData<Boolean>? = null,
    loadingStateLive: MutableLiveData<Boolean>? = null,
    loader: MutableLiveData<Boolean>? = null,
    refreshing: MutableLiveData<Boolean>? = null,
    enabledLiveData: MutableLiveData<Boolean>? = null,
    builder: CoroutineResultBuilder<T>.() -> Unit
): Job = buildMultipleResult(
    this, stoppableJob, loading ?: loadingLiveData ?: loadingState ?: loadingStateLive ?: loader ?: refreshing ?: enabledLiveData, builder = builder
)

/**
 * Configures a [MultipleResultBuilder] with [builder] and runs its tasks in [scope].
 */
fun runTasks(
    scope: CoroutineScope,
    job: Job? = null,
    loading: MutableLiveData<Boolean>? = null,
    coroutineExceptionHandler: CoroutineExceptionHandler? = null,
    runTogether: Boolean,
    builder: MultipleResultBuilder.() -> Unit
): Job {
    // The builder block runs before build, so every task is registered before any of them starts.
    val multipleResultBuilder = MultipleResultBuilder().apply(builder)
    return multipleResultBuilder.build(scope, job, loading, coroutineExceptionHandler, runTogether)
}

/**
 * Configures one [CoroutineResultBuilder] with [builder] and launches it in this scope, on
 * [context] when given; [loader] (or [loading]) is true while it runs.
 */
fun <T> CoroutineScope.task(
    loader: MutableLiveData<Boolean>? = null,
    loading: MutableLiveData<Boolean>? = null,
    context: CoroutineContext? = null,
    builder: CoroutineResultBuilder<T>.() -> Unit
): Job = buildMultipleResult(this, loading = loader ?: loading, context = context, builder = builder)

/** [task] for callers that name the loading flag [isLoadingLiveData]. */
@JvmName("taskWithLoadingLiveData")
fun <T> CoroutineScope.task(
    isLoadingLiveData: MutableLiveData<Boolean>,
    builder: CoroutineResultBuilder<T>.() -> Unit
): Job = buildMultipleResult(this, loading = isLoadingLiveData, builder = builder)
