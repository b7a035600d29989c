/*
 * Thin wrappers that expose kotlinx coroutine thread-local context elements and the current
 * thread's id.
 */
package filelock

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asContextElement as coroutinesAsContextElement

public fun <T> ThreadLocal<T>.asContextElement(value: T): CoroutineContext.Element =
  this.coroutinesAsContextElement(value)

public fun currentThreadId() = Thread.currentThread().id
