/*
 * Lock-free queue of tasks that allows multiple concurrent consumers.
 */
package dispatch.core

import kotlinx.coroutines.internal.LockFreeTaskQueue

internal class TaskQueue : LockFreeTaskQueue<Task>(singleConsumer = false)
