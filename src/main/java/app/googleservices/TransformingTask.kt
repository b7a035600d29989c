/*
 * Wraps a Play services Task so that callers see a TaskWrapper of a different result type. Each
 * success value passes through the transformer, and each failure exception is converted to the
 * app's exception types before it reaches a listener. Listener registration is passed straight to
 * the delegate and returns this, so calls can be chained. Completion listeners receive a new
 * wrapper around the finished task that carries the converted exception. getException then prefers
 * that exception over the delegate's raw one.
 */
package app.googleservices

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import app.api.status.ApiStatus
import app.tasks.TaskCompleteListener
import app.tasks.TaskWrapper
import logging.Logger2
import java.util.concurrent.Executor

class TransformingTask<T : Any, U : Any>(private val delegate: Task<T>, private val transformer: (T) -> U) : TaskWrapper<U> {

    /**
     * Stays null unless setException is called. The completion callbacks set it to the converted
     * failure.
     */
    private var exception: Exception? = null

    companion object FACTORY {
        fun <T : Any, U : Any> create(delegate: Task<T>, transformer: (T) -> U): TaskWrapper<U> =
            TransformingTask(delegate, transformer)
    }

    // Maps Google API exceptions to the app's own types; anything else is reported and returned unchanged.
    private fun convertException(exception: Exception): Exception {
        // ResolvableApiException must be tested before ApiException. It is a subclass, so testing
        // ApiException first would drop its resolution.
        return when (exception) {
            is ResolvableApiException -> com.calberio.commonservices.ResolvableApiException(ApiStatus(exception.statusCode, exception.resolution))
            is ApiException -> com.calberio.commonservices.ApiException(ApiStatus(exception.statusCode))
            else -> {
                // Reported, but still returned unchanged, so failure listeners receive the raw
                // exception in this case.
                Logger2.report(WrappedException("Google exception : {${exception}} was not converted to an IS Exception"))
                exception
            }
        }
    }

    private class WrappedException(override val message: String) : Exception(message)

    override fun getException(): Exception? {
        return exception ?: delegate.exception
    }

    override fun setException(exception: Exception?) {
        this.exception = exception
    }

    override fun addOnCanceledListener(onCancelled: (() -> Unit)): TaskWrapper<U> {
        delegate.addOnCanceledListener { onCancelled.invoke() }
        return this
    }

    override fun addOnFailureListener(onFailure: (Exception) -> Unit): TaskWrapper<U> {
        delegate.addOnFailureListener { onFailure(convertException(it)) }
        return this
    }

    override fun addOnSuccessListener(onSuccess: (U) -> Unit): TaskWrapper<U> {
        // The transformer runs once for each registered success listener, not once per task. Two
        // success listeners therefore mean two transformer calls on the same result.
        delegate.addOnSuccessListener { onSuccess(transformer(it)) }
        return this
    }

    override fun addOnSuccessListener(executor: Executor, onSuccess: (U) -> Unit): TaskWrapper<U> {
        delegate.addOnSuccessListener(executor) { onSuccess(transformer(it)) }
        return this
    }

    override fun addOnCompleteListener(completedListener: TaskCompleteListener<U>): TaskWrapper<U> {
        delegate.addOnCompleteListener { result ->
            val locationTask = create(result, transformer)
            locationTask.setException(result.exception?.let { convertException(it) })
            completedListener.onComplete(locationTask)
        }
        return this
    }

    override fun addOnCompleteWithTask(onCompleted: (TaskWrapper<U>) -> Unit): TaskWrapper<U> {
        delegate.addOnCompleteListener { result ->
            val locationTask = create(result, transformer)
            locationTask.setException(result.exception?.let { convertException(it) })
            onCompleted(locationTask)
        }
        return this
    }

    /**
     * Reads the delegate directly. The stored exception does not affect this result.
     */
    override fun isSuccessful(): Boolean {
        return delegate.isSuccessful
    }

    override fun addOnFailureListener(executor: Executor, onFailure: (Exception) -> Unit): TaskWrapper<U> {
        delegate.addOnFailureListener(executor) { onFailure(convertException(it)) }
        return this
    }
}
