package app.tasks

import java.util.concurrent.Executor

/**
 * A pending result of a platform service call (location, geofencing, vision), wrapped so that the
 * app's code does not depend on the service's own task type. Every listener method returns the
 * same wrapper, so listeners can be chained.
 */
interface TaskWrapper<T> {

    /**
     * The failure of a completed task, or null while it runs or when it succeeded.
     */
    fun getException(): Exception?

    fun setException(exception: Exception?)

    fun isSuccessful(): Boolean

    fun addOnCanceledListener(onCancelled: () -> Unit): TaskWrapper<T>

    fun addOnFailureListener(onFailure: (Exception) -> Unit): TaskWrapper<T>

    fun addOnFailureListener(executor: Executor, onFailure: (Exception) -> Unit): TaskWrapper<T>

    fun addOnSuccessListener(onSuccess: (T) -> Unit): TaskWrapper<T>

    fun addOnSuccessListener(executor: Executor, onSuccess: (T) -> Unit): TaskWrapper<T>

    fun addOnCompleteListener(completedListener: TaskCompleteListener<T>): TaskWrapper<T>

    fun addOnCompleteWithTask(onCompleted: (TaskWrapper<T>) -> Unit): TaskWrapper<T>
}
