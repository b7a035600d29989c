package filelock

import kotlin.coroutines.CoroutineContext
import qi1.y2_2

public fun <T> ThreadLocal<T>.asContextElement(value: T): CoroutineContext.Element =
  y2_2.a(this, value)

/**
 * The JVM may reuse this id after the thread ends.
 */
public fun currentThreadId() = Thread.currentThread().id
