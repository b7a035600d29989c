/*
 * Runnable carrying mutable submission time and task-context flag; defaults zero, false.
 */
package dispatch.core

internal abstract class Task(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: Boolean
) : Runnable {

    constructor() : this(0, false)
}
