package app.tasks

/**
 * Called once a [TaskWrapper] has completed, with the completed task (successful or not).
 */
fun interface TaskCompleteListener<T> {
    fun onComplete(task: TaskWrapper<T>)
}
