/*
 * Task that wraps a Runnable, recording submission time and task-context flag.
 */
package dispatch.core

import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

internal class RunnableTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: Boolean
) : Task(submissionTime, taskContext) {

    override fun run() = block.run()

    override fun toString(): String = "Task[${block.classSimpleName}@${block.hexAddress}, " +
            "$submissionTime, ${SchedulerConstants.taskMode(taskContext)}]"
}
