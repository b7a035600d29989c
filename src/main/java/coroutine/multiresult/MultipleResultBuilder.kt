package coroutine.multiresult

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * Holds several [CoroutineResultBuilder] tasks and runs them in one coroutine, see [runTasks].
 */
class MultipleResultBuilder {

    private val builders = mutableListOf<CoroutineResultBuilder<*>>()

    /** Registers one task, configured by [builder]. */
    fun <T> task(builder: CoroutineResultBuilder<T>.() -> Unit) {
        builders += CoroutineResultBuilder<T>().apply(builder)
    }

    /**
     * Launches the registered tasks in [scope] under [job] (or a new [Job]): all at once when
     * [runTogether], else one after the other in the order they were registered.
     * [loading] is true while they run. A failure goes to the failing task's error handler; run one
     * after the other, the tasks after it are not started.
     */
    fun build(
        scope: CoroutineScope,
        job: Job?,
        loading: MutableLiveData<Boolean>?,
        coroutineExceptionHandler: CoroutineExceptionHandler?,
        runTogether: Boolean
    ): Job {
        val ajob = job ?: Job()
        val handler = coroutineExceptionHandler ?: createDefaultExceptionHandler()
        return scope.launch(ajob + handler) {
            loading?.postValue(true)
            if (runTogether) {
                builders.map { async { runTask(it, scope, ajob, coroutineExceptionHandler) } }.awaitAll()
            } else {
                for (builder in builders) {
                    if (!runTask(builder, scope, ajob, coroutineExceptionHandler)) break
                }
            }
            loading?.postValue(false)
        }
    }

    /** Runs one task; a failure goes to its error handler and gives false. */
    private suspend fun CoroutineScope.runTask(
        builder: CoroutineResultBuilder<*>,
        scope: CoroutineScope,
        job: Job,
        coroutineExceptionHandler: CoroutineExceptionHandler?
    ): Boolean =
        try {
            builder.buildAsync(this, job).await()
            true
        } catch (e: Exception) {
            builder.handleError(scope, job, e, coroutineExceptionHandler)
            false
        }
}
