package com.calberio.core.util.coroutines

import androidx.lifecycle.MutableLiveData
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The steps of one [task]: the [request] to run, then [success] with its data or [error] with its
 * failure.
 */
class TaskBuilder<T> {
    private var request: (suspend () -> Result<T>)? = null
    private var success: (suspend (T) -> Unit)? = null
    private var error: (suspend (Result.Error) -> Unit)? = null

    fun request(block: suspend () -> Result<T>) {
        request = block
    }

    fun success(block: suspend (T) -> Unit) {
        success = block
    }

    fun error(block: suspend (Result.Error) -> Unit) {
        error = block
    }

    internal suspend fun run() {
        val block = request ?: return
        // A request that throws counts as a failed one; cancellation still cancels.
        val result = try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Error(e)
        }
        when (result) {
            is Result.Success -> success?.invoke(result.data)
            is Result.Error -> error?.invoke(result)
        }
    }
}

/**
 * Launches the task built by [block] in this scope. [loading] (or [loadingMutableLiveData]) is
 * true while the request and its handler run, false once they are done.
 */
fun <T> CoroutineScope.task(
    loading: MutableLiveData<Boolean>? = null,
    loadingMutableLiveData: MutableLiveData<Boolean>? = null,
    block: TaskBuilder<T>.() -> Unit
): Job {
    val builder = TaskBuilder<T>().apply(block)
    val loadingState = loading ?: loadingMutableLiveData
    return launch {
        loadingState?.postValue(true)
        try {
            builder.run()
        } finally {
            loadingState?.postValue(false)
        }
    }
}

fun <T> task(
    scope: CoroutineScope,
    loading: MutableLiveData<Boolean>? = null,
    block: TaskBuilder<T>.() -> Unit
): Job = scope.task(loading = loading, block = block)

/** The tasks of one [tasks] call, each built by [task]. */
class TasksBuilder {
    internal val builders = mutableListOf<TaskBuilder<*>>()

    fun <T> task(block: TaskBuilder<T>.() -> Unit) {
        builders += TaskBuilder<T>().apply(block)
    }
}

/**
 * Launches the tasks built by [block] together in this scope; the returned job completes once all
 * of them are done. [loading] is true until then. With [mutex], they run one at a time.
 */
fun CoroutineScope.tasks(
    loading: MutableLiveData<Boolean>? = null,
    mutex: Boolean = false,
    block: TasksBuilder.() -> Unit
): Job {
    val builders = TasksBuilder().apply(block).builders
    val lock = if (mutex) Mutex() else null
    return launch {
        loading?.postValue(true)
        try {
            coroutineScope {
                builders.forEach { builder ->
                    launch { if (lock != null) lock.withLock { builder.run() } else builder.run() }
                }
            }
        } finally {
            loading?.postValue(false)
        }
    }
}
